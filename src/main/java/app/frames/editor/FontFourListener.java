package app.frames.editor;

import android.graphics.Typeface;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontFourListener extends FontOneListener {
    /**
     * Same as FontOneListener; only the typeface given here is different.
     */
    public FontFourListener(SingleFrameLandActivity activity, EditText editText, Typeface typeface) {
        super(activity, editText, typeface);
    }
}
