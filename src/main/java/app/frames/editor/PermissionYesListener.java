package app.frames.editor;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final Dialog dialog;

    public PermissionYesListener(SingleFrameLandActivity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        a.permissionHelper.request();
    }
}
