/*
 * Confirm handler of the text dialog. It trims the typed text and refuses an empty result with a
 * toast, which keeps the dialog open. Otherwise it closes the dialog, stores the text in textValue
 * and passes it to addTextSticker.
 */
package app.frames.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Adds the written text as a sticker (empty text is refused). */
public class TextConfirmListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final Dialog dialog;
    private final EditText editText;

    public TextConfirmListener(SingleFrameLandActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes whitespace-only input empty, and the stored text is the trimmed form, so
        // "  hi " is kept as "hi".
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        activity.textValue = text;
        activity.addTextSticker(text);
    }
}
