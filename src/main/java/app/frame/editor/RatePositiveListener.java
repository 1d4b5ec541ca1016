/*
 * Dialog button handler: stores "rate_api" = "yes" through AppConfig.putPreference, then opens the
 * activity's store page.
 */
package app.frame.editor;

import android.content.DialogInterface;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public RatePositiveListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the store opens; RateUsClickListener writes the same key and value.
        AppConfig.putPreference("rate_api", "yes", activity);
        activity.openPlayStore();
    }
}
