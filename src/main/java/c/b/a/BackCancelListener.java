package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Stays in the editor. */
public class BackCancelListener implements View.OnClickListener {
    private final Activity a;

    public BackCancelListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.activeDialog.dismiss();
        d.backPressCount = 0;
    }
}
