/*
 * Reuses MessageOkListener, so this button also only dismisses the dialog.
 */
package c.b.a;

import android.app.Activity;

/** Later. */
public class RateNeutralListener extends MessageOkListener {
    public RateNeutralListener(Activity activity) {
        super(activity);
    }
}
