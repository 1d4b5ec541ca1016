/*
 * Click handler that dismisses the activity's loadingDialog and resets its back-press counter to
 * zero.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Stays in the editor. */
public class BackNoListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public BackNoListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
        // Zero restarts the back-press count, so an earlier press does not carry over.
        activity.backPressCount = 0;
    }
}
