/*
 * Confirm handler of the leave-editor dialog: it dismisses the active dialog, then finishes the
 * activity. RateHomeListener inherits exactly this behaviour.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Leaves the editor. */
public class BackYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public BackYesListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activeDialog.dismiss();
        activity.finish();
    }
}
