package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Later. */
public class RateNeutralListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public RateNeutralListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
