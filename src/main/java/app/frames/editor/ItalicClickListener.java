/*
 * Toggles the activity's shared italicStyle flag and rebuilds the text field's typeface with the
 * bold and italic flags from FontOneListener.style.
 */
package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class ItalicClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;
    private final Typeface typeface;

    public ItalicClickListener(SingleFrameLandActivity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        // XOR flips between 0 and 1. boldStyle is read together with it, so bold chosen earlier is
        // kept.
        activity.italicStyle ^= 1;
        // Unlike the bold toggle, the fallback here is the typeface given to the constructor, not
        // the field's current one.
        editText.setTypeface(Typeface.create(activity.textTypeface != null ? activity.textTypeface : typeface, FontOneListener.style(activity)));
    }
}
