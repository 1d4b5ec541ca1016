package app.editor.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles underline in the text field. */
public class TextUnderlineListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;

    public TextUnderlineListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.underlineState ^= 1;
        int flags = e.getPaintFlags();
        e.setPaintFlags(d.underlineState == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
