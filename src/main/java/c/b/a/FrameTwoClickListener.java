/*
 * Chooser button for DualFrameActivity. showVariant puts variant 2 of the current frame into
 * frameView when its drawable exists, and the chooser is then dismissed either way.
 */
package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Frame chooser: shows variant 2 of the chosen pd_ frame. */
public class FrameTwoClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog dialog;

    public FrameTwoClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FrameOneClickListener.showVariant(activity, ((DualFrameActivity) activity).frameView, 2);
        dialog.dismiss();
    }
}
