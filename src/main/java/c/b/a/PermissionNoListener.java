package c.b.a;

import android.app.Activity;
import android.app.Dialog;

/** Closes the permission explanation. */
public class PermissionNoListener extends AddEffectNoListener {
    public PermissionNoListener(Activity a, Dialog dialog) {
        super(a, dialog);
    }
}
