package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontOneListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final EditText e;
    private final Typeface typeface;

    public FontOneListener(SingleFrameLandActivity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        a.textTypeface = typeface;
        e.setTypeface(typeface, style(a));
    }

    /** The Typeface style of the bold and italic toggles. */
    public static int style(SingleFrameLandActivity a) {
        return c.b.a.TextBoldListener.style(a.boldStyle, a.italicStyle);
    }
}
