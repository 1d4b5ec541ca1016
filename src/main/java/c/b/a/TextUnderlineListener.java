/*
 * Flips the editor's underline toggle and sets or clears the underline bit in the text field's
 * paint flags to match, leaving the other paint flags as they were. DualFrameActivity and
 * DualServerFrameActivity keep this toggle under different field names.
 */
package c.b.a;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Toggles underline in the text field. */
public class TextUnderlineListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;

    public TextUnderlineListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.textUnderline ^= 1;
            int flags = editText.getPaintFlags();
            // A toggle of 1 ORs UNDERLINE_TEXT_FLAG in, and a toggle of 0 masks it out with its
            // complement. The bit is forced to the toggle's value rather than flipped, so the
            // field follows the editor even if the two were out of step.
            editText.setPaintFlags(editor.textUnderline == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.isUnderline ^= 1;
            int flags = editText.getPaintFlags();
            editText.setPaintFlags(editor.isUnderline == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
