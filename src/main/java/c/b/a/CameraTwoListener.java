/*
 * Click handler for the second camera option. It closes the dialog, stores slot 2 in
 * DualFrameActivity's static requestCode and opens the Pix picker with request code 2.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivity;

/** Camera dialog: picks the second photo. */
public class CameraTwoListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public CameraTwoListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DualFrameActivity.requestCode = 2;
        Pix.start(activity, 2);
    }
}
