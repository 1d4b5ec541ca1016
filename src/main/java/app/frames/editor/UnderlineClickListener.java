/*
 * Toggles the activity's underlineStyle flag, then sets or clears only the underline bit in the
 * text field's paint flags.
 */
package app.frames.editor;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles underline in the text field. */
public class UnderlineClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;

    public UnderlineClickListener(SingleFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // XOR flips between 0 and 1, and the flag is read back on the next line, so the paint
        // always matches the new state.
        activity.underlineStyle ^= 1;
        int flags = editText.getPaintFlags();
        // OR sets the bit and AND with its complement clears it; for example, flags 0 with
        // underline on gives UNDERLINE_TEXT_FLAG alone.
        editText.setPaintFlags(activity.underlineStyle == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
