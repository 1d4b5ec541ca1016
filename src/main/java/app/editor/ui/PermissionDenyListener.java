package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the permission explanation. */
public class PermissionDenyListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public PermissionDenyListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
