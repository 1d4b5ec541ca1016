/*
 * Only dismisses the dialog; PermissionNoListener extends it to close the permission dialog the
 * same way.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Keeps the photo as it is. */
public class AddEffectNoListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public AddEffectNoListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
