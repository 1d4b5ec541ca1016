/*
 * Adds no behaviour; it inherits all click handling from MessageOkListener.
 */
package app.editor.ui;

import android.app.Activity;
import c.b.a.MessageOkListener;

/** Later. */
public class RateLaterListener extends MessageOkListener {
    public RateLaterListener(Activity activity) {
        super(activity);
    }
}
