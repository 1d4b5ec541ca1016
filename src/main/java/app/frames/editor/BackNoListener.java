/*
 * Cancel handler of the leave-editor dialog: it dismisses the activity's active dialog and resets
 * exitState to 0, so the activity stays open.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Stays in the editor. */
public class BackNoListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public BackNoListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activeDialog.dismiss();
        activity.exitState = 0;
    }
}
