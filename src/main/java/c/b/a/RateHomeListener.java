package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Leaves the editor from the saved dialog. */
public class RateHomeListener implements View.OnClickListener {
    private final Activity a;

    public RateHomeListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.activeDialog.dismiss();
        a.finish();
    }
}
