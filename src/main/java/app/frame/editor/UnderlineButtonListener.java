/*
 * Flips the activity's underline state through its static getter and setter, then mirrors the new
 * state in the text field's paint flags without touching any other flag.
 */
package app.frame.editor;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles underline in the text field. */
public class UnderlineButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;

    public UnderlineButtonListener(SingleServerFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // XOR with 1 turns 0 into 1 and 1 into 0, and the value setUnderlineEnabled returns is
        // taken as the new state.
        int on = SingleServerFrameLandActivity.setUnderlineEnabled(activity, SingleServerFrameLandActivity.getUnderlineEnabled(activity) ^ 1);
        int flags = editText.getPaintFlags();
        editText.setPaintFlags(on == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
