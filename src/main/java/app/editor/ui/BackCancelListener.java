/*
 * Cancel button of the leave-editor dialog: dismisses the editor's current dialog and resets
 * backState to 0 while the activity stays open.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Stays in the editor. */
public class BackCancelListener implements View.OnClickListener {
    private final Activity activity;

    public BackCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.currentDialog.dismiss();
        editor.backState = 0;
    }
}
