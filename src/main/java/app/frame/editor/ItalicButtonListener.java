/*
 * Click handler that flips the activity's italic flag and restyles the text field with the
 * combined bold and italic state.
 */
package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class ItalicButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;
    /**
     * Fallback font, used when the activity has no chosen text font.
     */
    private final Typeface typeface;

    public ItalicButtonListener(SingleServerFrameLandActivity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        SingleServerFrameLandActivity.setItalicEnabled(activity, SingleServerFrameLandActivity.getItalicEnabled(activity) ^ 1);
        Typeface chosen = SingleServerFrameLandActivity.getTextTypeface(activity);
        // BoldButtonListener falls back to the field's current typeface; this one uses the
        // typeface given at construction.
        editText.setTypeface(Typeface.create(chosen != null ? chosen : typeface, FontStyle1Listener.style(activity)));
    }
}
