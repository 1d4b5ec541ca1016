package app.frame.editor;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles underline in the text field. */
public class UnderlineButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;

    public UnderlineButtonListener(SingleServerFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        int on = SingleServerFrameLandActivity.setUnderlineEnabled(a, SingleServerFrameLandActivity.getUnderlineEnabled(a) ^ 1);
        int flags = e.getPaintFlags();
        e.setPaintFlags(on == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
