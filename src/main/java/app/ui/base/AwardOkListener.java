/*
 * Holds the activity only to check its state before closing the dialog.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** OK on the "saved" dialog closes it. */
public class AwardOkListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public AwardOkListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Skips dismiss while the activity is finishing, when its window and dialog are being torn
        // down.
        if (!activity.isFinishing()) dialog.dismiss();
    }
}
