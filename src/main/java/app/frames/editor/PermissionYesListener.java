/*
 * Confirm handler of the permission dialog: it closes the dialog it was given, then asks the
 * activity's permissionHelper to request the permissions again.
 */
package app.frames.editor;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final Dialog dialog;

    public PermissionYesListener(SingleFrameLandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.permissionHelper.request();
    }
}
