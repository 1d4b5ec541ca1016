package c.b.a;

import android.app.Activity;
import android.app.Dialog;

/** Closes the text dialog without adding text. */
public class TextCancelListener extends AddEffectNoListener {
    /**
     * All behaviour comes from AddEffectNoListener. This class adds no code of its own.
     */
    public TextCancelListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
