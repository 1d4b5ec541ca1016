package app.common.base;

import android.app.Activity;
import android.content.DialogInterface;

/** OK on the "no internet" alert leaves the preview, which cannot show anything offline. */
public class OkClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public OkClickListener(Activity activity) { this.activity = activity; }

    /**
     * Ignores which button was pressed; any click finishes the preview activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) { activity.finish(); }
}
