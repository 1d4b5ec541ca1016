package app.frames.editor;

import android.content.DialogInterface;
import com.selrirex.naturedual.SingleFrameLandActivity;
import core.app.base.util.AppConfig;

/** Rate now: opens the store page. */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final SingleFrameLandActivity a;

    public RatePositiveListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.setPreference("rate_api", "yes", a);
        a.openStorePage();
    }
}
