package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Camera dialog: picks the second photo. */
public class CameraCaptureListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public CameraCaptureListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DualServerFrameActivity.pickRequest = 2;
        Pix.start(a, 2);
    }
}
