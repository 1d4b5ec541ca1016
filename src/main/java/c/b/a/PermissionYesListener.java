/*
 * Click handler that closes the explanation dialog and then asks the editor's permission helper to
 * request the permissions again.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Asks for the permissions again. */
public class PermissionYesListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public PermissionYesListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The two editors name their helpers differently, so the activity type decides between
        // permissionHelper and permissionManager. Any type other than these two fails the second
        // cast.
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.permissionHelper.request();
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.permissionManager.request();
        }
    }
}
