package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the text dialog without adding text. */
public class TextCancelListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public TextCancelListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
