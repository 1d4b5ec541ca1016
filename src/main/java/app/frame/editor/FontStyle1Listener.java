/*
 * Click handler that records its font as the activity's text font and applies it to the text field
 * with the current bold and italic style. The bold and italic listeners share its static style
 * helper.
 */
package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontStyle1Listener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;
    private final Typeface typeface;

    public FontStyle1Listener(SingleServerFrameLandActivity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        // setTextTypeface stores the font, and its return value is the Typeface applied to the
        // field.
        editText.setTypeface(SingleServerFrameLandActivity.setTextTypeface(activity, typeface), style(activity));
    }

    /** The Typeface style of the bold and italic toggles. */
    public static int style(SingleServerFrameLandActivity activity) {
        return c.b.a.TextBoldListener.style(SingleServerFrameLandActivity.getBoldEnabled(activity), SingleServerFrameLandActivity.getItalicEnabled(activity));
    }
}
