package app.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

/** Yes on the permission dialog asks for storage access; the answer reaches the editor's picker. */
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
        // ImagePickerHelper ignores this request code and opens the gallery only when every
        // permission was granted.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
