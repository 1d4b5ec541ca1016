package app.frames.editor;

import android.graphics.Typeface;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontFiveListener extends FontOneListener {
    public FontFiveListener(SingleFrameLandActivity a, EditText e, Typeface typeface) {
        super(a, e, typeface);
    }
}
