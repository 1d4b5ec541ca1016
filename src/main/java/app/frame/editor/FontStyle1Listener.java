package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontStyle1Listener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;
    private final Typeface typeface;

    public FontStyle1Listener(SingleServerFrameLandActivity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        e.setTypeface(SingleServerFrameLandActivity.setTextTypeface(a, typeface), style(a));
    }

    /** The Typeface style of the bold and italic toggles. */
    public static int style(SingleServerFrameLandActivity a) {
        return c.b.a.TextBoldListener.style(SingleServerFrameLandActivity.getBoldEnabled(a), SingleServerFrameLandActivity.getItalicEnabled(a));
    }
}
