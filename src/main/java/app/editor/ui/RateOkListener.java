/*
 * Click handler that closes whatever dialog the editor holds in currentDialog.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final Activity activity;

    public RateOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // Acts on whichever dialog the editor stored last, not on a dialog of its own.
        editor.currentDialog.dismiss();
    }
}
