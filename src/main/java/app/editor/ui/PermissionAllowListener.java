/*
 * Click handler on the permission explanation dialog: it closes the dialog, then has the editor's
 * permission manager request the permissions once more.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Asks for the permissions again. */
public class PermissionAllowListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public PermissionAllowListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The cast needs the dialog to belong to a DualFrameActivityFrames.
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.permissionManager.request();
    }
}
