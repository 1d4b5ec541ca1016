package c.b.a;

import android.app.Activity;

/** Leaves the screen when permissions are refused. */
public class PermissionBackListener extends AlertOkListener {
    public PermissionBackListener(Activity activity) {
        // All behaviour comes from AlertOkListener; only the type name differs.
        super(activity);
    }
}
