package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import c.b.a.AddEffectNoListener;

/** No on the permission dialog just closes it. */
public class PermissionNoListener extends AddEffectNoListener {
    /**
     * Does exactly what AddEffectNoListener does: closes the dialog.
     */
    public PermissionNoListener(Activity activity, Dialog dialog) { super(activity, dialog); }
}
