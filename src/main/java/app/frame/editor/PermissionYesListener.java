package app.frame.editor;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final Dialog dialog;

    public PermissionYesListener(SingleServerFrameLandActivity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        a.permissionHelper.request();
    }
}
