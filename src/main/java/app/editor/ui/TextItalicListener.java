/*
 * Flips the editor's italic flag and restyles the text field with the combined bold and italic
 * state.
 */
package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class TextItalicListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;
    /**
     * Fallback font, used when the editor has no chosen text font.
     */
    private final Typeface typeface;

    public TextItalicListener(Activity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.italicState ^= 1;
        // The bold toggle falls back to the field's current typeface; this one falls back to the
        // font given at construction.
        editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : typeface, c.b.a.TextBoldListener.style(editor.boldState, editor.italicState)));
    }
}
