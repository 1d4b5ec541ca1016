/*
 * Passes the activity and dialog to AddEffectNoListener and uses its click handling unchanged.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;

/** Closes the permission explanation. */
public class PermissionNoListener extends AddEffectNoListener {
    public PermissionNoListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
