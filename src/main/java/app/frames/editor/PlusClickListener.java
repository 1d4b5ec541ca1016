/*
 * Starts the Pix picker with the activity's pickRequestCode, so the chosen image returns to the
 * activity's result handling under that code.
 */
package app.frames.editor;

import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Opens the picker for the photo. */
public class PlusClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public PlusClickListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Pix.start(activity, activity.pickRequestCode);
    }
}
