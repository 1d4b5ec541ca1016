/*
 * Chooser button for DualServerFrameActivity. It asks showVariant to put variant 1 of the current
 * frame into frameImageView, then closes the chooser.
 */
package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Frame chooser: shows variant 1 of the chosen pd_ frame. */
public class FrameDialogLeftListener implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog dialog;

    public FrameDialogLeftListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FrameOneClickListener.showVariant(activity, ((DualServerFrameActivity) activity).frameImageView, 1);
        // The dialog closes even when no matching drawable is found and the frame stays as it was.
        dialog.dismiss();
    }
}
