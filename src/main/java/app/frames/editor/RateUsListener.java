package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateUsListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public RateUsListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set on the tap, before the review flow, so the app counts as rated whether or not a
        // review follows.
        AppConfig.setPreference("rate_api", "yes", activity);
        activity.activeDialog.dismiss();
        activity.showReviewOrRate();
    }
}
