/*
 * Click handler that closes the explanation dialog and asks the activity's permission helper to
 * request the permissions again.
 */
package app.frame.editor;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final Dialog dialog;

    public PermissionYesListener(SingleServerFrameLandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the request, the same order PermissionAllowListener uses.
        dialog.dismiss();
        activity.permissionHelper.request();
    }
}
