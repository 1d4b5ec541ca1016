/*
 * Flips the italic toggle on the hosting editor and rebuilds the field's typeface from the
 * editor's chosen font and both toggles through TextBoldListener.style.
 */
package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class TextItalicListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;
    /**
     * Base font used while the editor has no textTypeface. TextBoldListener falls back to the
     * field's current typeface instead, whereas this listener starts from the font passed in.
     */
    private final Typeface typeface;

    public TextItalicListener(Activity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            // ^= 1 swaps 0 and 1. Example: with bold 1 and italic 0, italic becomes 1 and style
            // returns BOLD_ITALIC.
            editor.textItalic ^= 1;
            editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : typeface, TextBoldListener.style(editor.textBold, editor.textItalic)));
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.isItalic ^= 1;
            editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : typeface, TextBoldListener.style(editor.isBold, editor.isItalic)));
        }
    }
}
