/*
 * Click handler that flips the activity's bold flag and restyles the text field with the combined
 * bold and italic state.
 */
package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles bold for the text being written. */
public class BoldButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;

    public BoldButtonListener(SingleServerFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // XOR with 1 turns 0 into 1 and 1 into 0.
        SingleServerFrameLandActivity.setBoldEnabled(activity, SingleServerFrameLandActivity.getBoldEnabled(activity) ^ 1);
        Typeface chosen = SingleServerFrameLandActivity.getTextTypeface(activity);
        // The chosen text font is the base, else the field's current typeface;
        // FontStyle1Listener.style supplies the style.
        editText.setTypeface(Typeface.create(chosen != null ? chosen : editText.getTypeface(), FontStyle1Listener.style(activity)));
    }
}
