/*
 * Click handler that hands the text field to the editor's colour picker.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Opens the colour picker for the text. */
public class TextColorListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;

    public TextColorListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // Passes this listener's EditText, so the picker is tied to the field this listener was
        // built with.
        editor.showColorPicker(editText);
    }
}
