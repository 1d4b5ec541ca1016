package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public PermissionYesListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.permissionHelper.request();
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.permissionManager.request();
        }
    }
}
