package app.frame.editor;

import android.graphics.Typeface;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontStyle3Listener extends FontStyle1Listener {
    /**
     * Same behaviour as FontStyle1Listener; only the typeface passed in differs.
     */
    public FontStyle3Listener(SingleServerFrameLandActivity activity, EditText editText, Typeface typeface) {
        super(activity, editText, typeface);
    }
}
