package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateAwardListener implements View.OnClickListener {
    private final Activity activity;

    public RateAwardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored before anything else, so the app counts as rated even if the flow is left or
        // fails.
        AppConfig.setPreference("rate_api", "yes", activity);
        // Each editor has its own dialog field and rating method.
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.activeDialog.dismiss();
            editor.launchRateFlow();
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.popupDialog.dismiss();
            editor.requestRating();
        }
    }
}
