package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateUsClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public RateUsClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        AppConfig.putPreference("rate_api", "yes", a);
        a.loadingDialog.dismiss();
        a.showReviewFlow();
    }
}
