package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateUsListener implements View.OnClickListener {
    private final Activity activity;

    public RateUsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored before the flow starts, so the app counts as rated even if the review is
        // abandoned.
        AppConfig.setPreference("rate_api", "yes", activity);
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // Dismissed before the next dialog so two do not stack.
        editor.currentDialog.dismiss();
        editor.showRateOrReview();
    }
}
