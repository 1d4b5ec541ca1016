package c.b.a;

import android.app.Activity;

/** Without its frame the editor cannot work: leaves it. */
public class ErrorOkListener extends AlertOkListener {
    public ErrorOkListener(Activity activity) {
        // All behaviour comes from AlertOkListener; this only gives the error case its own name.
        super(activity);
    }
}
