/*
 * Dismisses whichever dialog the activity currently holds in activeDialog. Unlike
 * RateHomeListener, it leaves the activity running.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public RateOkListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activeDialog.dismiss();
    }
}
