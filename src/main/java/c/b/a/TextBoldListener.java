/*
 * Flips the bold toggle held by the hosting editor activity and re-applies the text field's
 * typeface from the editor's chosen font plus its bold and italic toggles. style turns those two
 * 0/1 toggles into a Typeface style, and the italic and font listeners call it too.
 */
package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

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
        // Only DualFrameActivity is tested; any other host is cast to DualServerFrameActivity and
        // fails with ClassCastException if it is neither.
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.textBold ^= 1;
            editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : editText.getTypeface(), style(editor.textBold, editor.textItalic)));
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.isBold ^= 1;
            editText.setTypeface(Typeface.create(editor.textTypeface != null ? editor.textTypeface : editText.getTypeface(), style(editor.isBold, editor.isItalic)));
        }
    }

    /** The Typeface style for the bold and italic toggles (1 = on). */
    public static int style(int bold, int italic) {
        // Example: bold 1 and italic 1 give BOLD | ITALIC, which is BOLD_ITALIC, while bold 0 and
        // italic 0 give 0, the NORMAL style.
        return (bold == 1 ? Typeface.BOLD : 0) | (italic == 1 ? Typeface.ITALIC : 0);
    }
}
