package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class ItalicClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final EditText e;
    private final Typeface typeface;

    public ItalicClickListener(SingleFrameLandActivity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        a.italicStyle ^= 1;
        e.setTypeface(Typeface.create(a.textTypeface != null ? a.textTypeface : typeface, FontOneListener.style(a)));
    }
}
