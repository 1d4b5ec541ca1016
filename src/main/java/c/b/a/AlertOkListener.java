package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Without its frame the editor cannot work: leaves it. */
public class AlertOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public AlertOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The frame is missing, so the whole activity closes, not just the dialog.
        activity.finish();
    }
}
