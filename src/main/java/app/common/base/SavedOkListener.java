/*
 * OK button of the saved message, with the same behaviour as the flip dialog's cancel button,
 * inherited unchanged.
 */
package app.common.base;

import android.app.Dialog;
import com.selrirex.naturedual.ShareBarActivity;

/** Closes the saved message. */
public class SavedOkListener extends FlipCancelListener {
    public SavedOkListener(ShareBarActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
