package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final Activity a;

    public RateOkListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.activeDialog.dismiss();
    }
}
