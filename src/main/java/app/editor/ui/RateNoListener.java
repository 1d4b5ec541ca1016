/*
 * Like RateLaterListener, a MessageOkListener subclass with no behaviour of its own.
 */
package app.editor.ui;

import android.app.Activity;
import c.b.a.MessageOkListener;

/** Not now. */
public class RateNoListener extends MessageOkListener {
    public RateNoListener(Activity activity) {
        super(activity);
    }
}
