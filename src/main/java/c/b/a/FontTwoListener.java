package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.EditText;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontTwoListener extends FontOneListener {
    public FontTwoListener(Activity activity, EditText editText, Typeface typeface) {
        // Same behaviour as FontOneListener; only the typeface passed in differs.
        super(activity, editText, typeface);
    }
}
