/*
 * Click handler that flips the editor's underline flag and sets or clears the underline paint flag
 * on the text field to match.
 */
package app.editor.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Toggles underline in the text field. */
public class TextUnderlineListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText editText;

    public TextUnderlineListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.underlineState ^= 1;
        int flags = editText.getPaintFlags();
        // OR adds only the underline bit and AND with its complement removes only that bit, so
        // every other paint flag stays as it was.
        editText.setPaintFlags(editor.underlineState == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
