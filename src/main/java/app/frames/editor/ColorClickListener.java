/*
 * Click handler that only delegates: it passes its text field to the activity's showColorPicker,
 * which decides how the colour is chosen and applied.
 */
package app.frames.editor;

import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Opens the colour picker for the text. */
public class ColorClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;

    public ColorClickListener(SingleFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPicker(editText);
    }
}
