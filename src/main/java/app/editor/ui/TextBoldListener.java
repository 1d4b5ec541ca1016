/*
 * Click handler that flips the editor's bold flag and restyles the text field with the combined
 * bold and italic state.
 */
package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles bold for the text being written. */
public class TextBoldListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;

    public TextBoldListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // XOR with 1 flips 0 to 1 and 1 to 0.
        editor.boldState ^= 1;
        // The chosen text font is the base; if none is chosen, the field's current typeface is
        // used instead.
        editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : editText.getTypeface(), c.b.a.TextBoldListener.style(editor.boldState, editor.italicState)));
    }
}
