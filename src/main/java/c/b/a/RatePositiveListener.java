package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public RatePositiveListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.setPreference("rate_api", "yes", a);
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.openStoreListing();
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.openPlayStore();
        }
    }
}
