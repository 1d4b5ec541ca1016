package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the permission explanation. */
public class PermissionNoListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public PermissionNoListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
