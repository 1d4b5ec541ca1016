/*
 * Reuses HomeListener unchanged: it dismisses popupDialog, then finishes the activity.
 */
package c.b.a;

import android.app.Activity;

/** Leaves the editor. */
public class NativeBackYesListener extends HomeListener {
    public NativeBackYesListener(Activity activity) {
        super(activity);
    }
}
