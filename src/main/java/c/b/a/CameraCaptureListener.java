/*
 * Closes the dialog and opens the Pix picker with request code 2.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Camera dialog: picks the second photo. */
public class CameraCaptureListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public CameraCaptureListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before Pix starts so AddEffectYesListener later maps this pick to request code 1002.
        DualServerFrameActivity.pickRequest = 2;
        Pix.start(activity, 2);
    }
}
