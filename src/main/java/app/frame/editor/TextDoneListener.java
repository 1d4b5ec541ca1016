package app.frame.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Adds the written text as a sticker (empty text is refused). */
public class TextDoneListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final Dialog dialog;
    private final EditText e;

    public TextDoneListener(SingleServerFrameLandActivity a, Dialog dialog, EditText e) {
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
        SingleServerFrameLandActivity.addTextStickerOf(a, SingleServerFrameLandActivity.setEffectText(a, text));
    }
}
