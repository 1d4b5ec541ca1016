/*
 * Hands the text field to the hosting editor's showColorPicker when the colour button is pressed;
 * the editor handles the picking, and this listener keeps no colour state of its own.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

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
        // Only DualFrameActivity is tested; every other host is cast to DualServerFrameActivity
        // and must be one.
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.showColorPicker(editText);
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.showColorPicker(editText);
        }
    }
}
