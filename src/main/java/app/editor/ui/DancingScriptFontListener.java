package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.EditText;

/** Sets this font on the text being written (keeping bold/italic). */
public class DancingScriptFontListener extends AlluraFontListener {
    /**
     * Same behaviour as AlluraFontListener; only the typeface passed in differs.
     */
    public DancingScriptFontListener(Activity activity, EditText editText, Typeface typeface) {
        super(activity, editText, typeface);
    }
}
