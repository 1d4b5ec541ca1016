/*
 * Dialog button handler that sets the rate_api preference to yes and then opens the store page
 * through whichever editor type the activity is.
 */
package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RatePositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The preference is written first, so it is already saved even if opening the store then
        // fails.
        AppConfig.setPreference("rate_api", "yes", activity);
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.openStoreListing();
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.openPlayStore();
        }
    }
}
