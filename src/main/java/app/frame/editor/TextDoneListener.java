/*
 * Click handler for the confirm button of the text dialog in the single-server landscape editor.
 * It trims the typed text and refuses an empty result with a toast, which keeps the dialog open.
 * Otherwise it closes the dialog, passes the text to setEffectText and hands the returned value to
 * addTextStickerOf.
 */
package app.frame.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Adds the written text as a sticker (empty text is refused). */
public class TextDoneListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;
    private final Dialog dialog;
    private final EditText editText;

    public TextDoneListener(SingleServerFrameLandActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Trimming comes first, so input made only of spaces counts as empty; "  " is refused just
        // like "".
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        SingleServerFrameLandActivity.addTextStickerOf(activity, SingleServerFrameLandActivity.setEffectText(activity, text));
    }
}
