package app.frames.editor;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles underline in the text field. */
public class UnderlineClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final EditText e;

    public UnderlineClickListener(SingleFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        a.underlineStyle ^= 1;
        int flags = e.getPaintFlags();
        e.setPaintFlags(a.underlineStyle == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
