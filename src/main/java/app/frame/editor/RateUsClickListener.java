package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateUsClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public RateUsClickListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored before the flow, so the app counts as rated even if the review is not finished.
        AppConfig.putPreference("rate_api", "yes", activity);
        // Dismissed before the review flow so two dialogs do not stack.
        activity.loadingDialog.dismiss();
        activity.showReviewFlow();
    }
}
