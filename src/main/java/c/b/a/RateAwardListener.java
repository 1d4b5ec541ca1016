package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateAwardListener implements View.OnClickListener {
    private final Activity a;

    public RateAwardListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        AppConfig.setPreference("rate_api", "yes", a);
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.activeDialog.dismiss();
            d.launchRateFlow();
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.popupDialog.dismiss();
            d.requestRating();
        }
    }
}
