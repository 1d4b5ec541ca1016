/*
 * Checks the dialog's text for the DualFrameActivity editor. Blank input shows a toast and leaves
 * the dialog open. Otherwise the dialog closes, and the trimmed text is stored in textContent and
 * passed to addTextSticker. TextDoneListener runs the same steps for DualServerFrameActivity.
 */
package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.DualFrameActivity;

/** Adds the written text as a sticker (empty text is refused). */
public class TextConfirmListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;
    private final EditText editText;

    public TextConfirmListener(Activity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // trim makes input of only spaces, such as "   ", count as empty, so it is refused like no
        // input at all.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.textContent = text;
        editor.addTextSticker(text);
    }
}
