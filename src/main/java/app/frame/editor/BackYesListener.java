/*
 * Click handler that dismisses loadingDialog and then finishes the activity.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Leaves the editor. */
public class BackYesListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public BackYesListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish() so the dialog is not left attached to the window of a
        // finishing activity.
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
