/*
 * Click handler for the text dialog's done button. It trims the input and refuses an empty result
 * with a toast; otherwise it closes the dialog and adds the text as a sticker.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Adds the written text as a sticker (empty text is refused). */
public class TextDoneListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;
    private final EditText editText;

    public TextDoneListener(Activity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, input made only of spaces, e.g. "   ", counts as empty.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Please enter some text", Toast.LENGTH_SHORT).show();
            // The dialog stays open so the user can type again.
            return;
        }
        dialog.dismiss();
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.textContent = text;
        editor.addTextSticker(text);
    }
}
