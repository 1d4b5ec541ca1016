package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Leaves the screen when permissions are refused. */
public class PermissionBackListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public PermissionBackListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        a.finish();
    }
}
