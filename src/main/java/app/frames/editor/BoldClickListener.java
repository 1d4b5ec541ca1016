package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles bold for the text being written. */
public class BoldClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final EditText e;

    public BoldClickListener(SingleFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        a.boldStyle ^= 1;
        e.setTypeface(Typeface.create(a.textTypeface != null ? a.textTypeface : e.getTypeface(), FontOneListener.style(a)));
    }
}
