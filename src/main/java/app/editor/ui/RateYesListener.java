/*
 * Dialog button handler: stores "rate_api" = "yes" in preferences, then asks the editor to open
 * its store page.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import com.selrirex.naturedual.DualFrameActivityFrames;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RateYesListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RateYesListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the store is opened; RateUsListener sets the same key and value.
        AppConfig.setPreference("rate_api", "yes", activity);
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.openPlayStore();
    }
}
