package app.editor.ui;

import android.app.Activity;

/** Leaves the editor from the saved dialog. */
public class RateHomeListener extends BackConfirmListener {
    /**
     * Behaves as BackConfirmListener; only the class type differs.
     */
    public RateHomeListener(Activity activity) {
        super(activity);
    }
}
