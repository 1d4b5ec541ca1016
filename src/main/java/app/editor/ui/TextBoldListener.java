package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles bold for the text being written. */
public class TextBoldListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;

    public TextBoldListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.boldState ^= 1;
        e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : e.getTypeface(), c.b.a.TextBoldListener.style(d.boldState, d.italicState)));
    }
}
