package app.editor.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** Not now. */
public class RateNoListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public RateNoListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
