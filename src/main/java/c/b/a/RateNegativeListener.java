/*
 * Reuses MessageOkListener, so the click only dismisses the dialog.
 */
package c.b.a;

import android.app.Activity;

/** Not now. */
public class RateNegativeListener extends MessageOkListener {
    public RateNegativeListener(Activity activity) {
        super(activity);
    }
}
