/*
 * Click handler for a font button. It saves its typeface in the editor's textTypeface and applies
 * it to the text field, with a style built from the editor's current bold and italic flags.
 */
package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontOneListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;
    private final Typeface typeface;

    public FontOneListener(Activity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        // The activity must be a DualFrameActivity, because any other type fails this cast.
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.textTypeface = typeface;
        editText.setTypeface(typeface, TextBoldListener.style(editor.textBold, editor.textItalic));
    }
}
