package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Asks for the permissions again. */
public class PermissionAllowListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public PermissionAllowListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.permissionManager.request();
    }
}
