/*
 * Confirm button of the leave-editor dialog: dismisses the current dialog before finishing the
 * activity, so the dialog is not left attached to a closing window.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Leaves the editor. */
public class BackConfirmListener implements View.OnClickListener {
    private final Activity activity;

    public BackConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.currentDialog.dismiss();
        activity.finish();
    }
}
