/*
 * Positive button of the rate dialog. It sets the "rate_api" preference to "yes" before calling
 * openStorePage, so the app counts as rated even if opening the store page throws.
 */
package app.frames.editor;

import android.content.DialogInterface;
import com.selrirex.naturedual.SingleFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final SingleFrameLandActivity activity;

    public RatePositiveListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.setPreference("rate_api", "yes", activity);
        activity.openStorePage();
    }
}
