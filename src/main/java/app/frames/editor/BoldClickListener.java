/*
 * Toggles the activity's shared boldStyle flag and reapplies the text field's typeface, combining
 * the bold and italic flags through FontOneListener.style.
 */
package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles bold for the text being written. */
public class BoldClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;

    public BoldClickListener(SingleFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // XOR flips between 0 and 1. The flag lives on the activity, so the font and italic
        // handlers read the same value.
        activity.boldStyle ^= 1;
        // When no font has been picked yet, the field's current typeface becomes the base, and the
        // style is rebuilt on top of what the field shows now.
        editText.setTypeface(Typeface.create(activity.textTypeface != null ? activity.textTypeface : editText.getTypeface(), FontOneListener.style(activity)));
    }
}
