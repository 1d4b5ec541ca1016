package app.common.base;

import c.b.a.MessageOkListener;
import com.selrirex.naturedual.SettingsActivity;

/** Closes the dialog without storing anything. */
public class DialogCancelListener extends MessageOkListener {
    /**
     * Adds nothing to MessageOkListener, and no option is written to preferences.
     */
    public DialogCancelListener(SettingsActivity activity) {
        super(activity);
    }
}
