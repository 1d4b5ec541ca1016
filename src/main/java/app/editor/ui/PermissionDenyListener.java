/*
 * Adds no behaviour: the activity and dialog go to AddEffectNoListener, and it inherits that
 * class's click handling.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import c.b.a.AddEffectNoListener;

/** Closes the permission explanation. */
public class PermissionDenyListener extends AddEffectNoListener {
    public PermissionDenyListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
