/*
 * Font button handler that the other font listeners reuse: it records the typeface in the editor's
 * textTypeface field and applies it to the text field, using a style built from the editor's bold
 * and italic flags.
 */
package app.editor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Sets this font on the text being written (keeping bold/italic). */
public class AlluraFontListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;
    private final Typeface typeface;

    public AlluraFontListener(Activity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.textTypeface = typeface;
        // setTypeface with a style argument combines the font family with those flags.
        editText.setTypeface(typeface, c.b.a.TextBoldListener.style(editor.boldState, editor.italicState));
    }
}
