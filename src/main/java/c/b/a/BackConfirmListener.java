package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Leaves the editor. */
public class BackConfirmListener implements View.OnClickListener {
    private final Activity a;

    public BackConfirmListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.activeDialog.dismiss();
        a.finish();
    }
}
