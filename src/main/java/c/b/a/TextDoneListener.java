package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Adds the written text as a sticker (empty text is refused). */
public class TextDoneListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;
    private final EditText e;

    public TextDoneListener(Activity a, Dialog dialog, EditText e) {
        this.a = a;
        this.dialog = dialog;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        String text = e.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(a, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.overlayText = text;
        d.addTextSticker(text);
    }
}
