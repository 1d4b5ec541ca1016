package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Frame chooser: shows variant 3 of the chosen pd_ frame. */
public class FrameThreeClickListener implements View.OnClickListener {
    private final Activity a;
    private final AlertDialog dialog;

    public FrameThreeClickListener(Activity a, AlertDialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FrameOneClickListener.showVariant(a, ((DualFrameActivity) a).frameView, 3);
        dialog.dismiss();
    }
}
