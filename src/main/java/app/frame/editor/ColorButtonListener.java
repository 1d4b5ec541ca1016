/*
 * Click handler that opens the activity's colour picker for the text field it was built with.
 */
package app.frame.editor;

import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Opens the colour picker for the text. */
public class ColorButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;

    public ColorButtonListener(SingleServerFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Only passes the field on; what the picker shows and how it applies a colour is decided
        // in showColorPicker.
        activity.showColorPicker(editText);
    }
}
