/*
 * Picker dialog option that sets the static pickRequestCode to 1 and starts the Pix picker with
 * request 1; AddEffectYesListener later maps that 1 to request 1001.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Camera dialog: picks the first photo. */
public class CameraOptionListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public CameraOptionListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DualFrameActivityFrames.pickRequestCode = 1;
        Pix.start(activity, 1);
    }
}
