package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import core.app.base.util.AppConfig;

/** Rate button of the saved dialog: marks the app as rated, then the review flow (or the rate dialog). */
public class RateUsListener implements View.OnClickListener {
    private final Activity a;

    public RateUsListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        AppConfig.setPreference("rate_api", "yes", a);
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.currentDialog.dismiss();
        d.showRateOrReview();
    }
}
