package app.frames.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class FontOneListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;
    private final Typeface typeface;

    public FontOneListener(SingleFrameLandActivity activity, EditText editText, Typeface typeface) {
        this.activity = activity;
        this.editText = editText;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        // Stored so later bold and italic toggles rebuild on this font.
        activity.textTypeface = typeface;
        // The style comes from the current toggles, so switching font keeps bold and italic as
        // they are.
        editText.setTypeface(typeface, style(activity));
    }

    /** The Typeface style of the bold and italic toggles. */
    public static int style(SingleFrameLandActivity activity) {
        return c.b.a.TextBoldListener.style(activity.boldStyle, activity.italicStyle);
    }
}
