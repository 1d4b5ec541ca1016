package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Sets this font on the text being written (keeping bold/italic). */
public class AlluraFontListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;
    private final Typeface typeface;

    public AlluraFontListener(Activity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.textTypeface = typeface;
        e.setTypeface(typeface, c.b.a.TextBoldListener.style(d.boldState, d.italicState));
    }
}
