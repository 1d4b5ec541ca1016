package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Not now. */
public class RateNegativeListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public RateNegativeListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
