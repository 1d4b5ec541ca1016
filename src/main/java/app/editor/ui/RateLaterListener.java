package app.editor.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** Later. */
public class RateLaterListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public RateLaterListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
