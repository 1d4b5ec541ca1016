package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class TextItalicListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;
    private final Typeface typeface;

    public TextItalicListener(Activity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.italicState ^= 1;
        e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : typeface, c.b.a.TextBoldListener.style(d.boldState, d.italicState)));
    }
}
