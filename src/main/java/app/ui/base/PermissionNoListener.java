package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** No on the permission dialog just closes it. */
public class PermissionNoListener implements View.OnClickListener {
    private final Dialog dialog;

    public PermissionNoListener(Activity activity, Dialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}
