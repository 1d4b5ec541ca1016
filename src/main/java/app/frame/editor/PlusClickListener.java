/*
 * Click handler that opens the Pix picker with the activity's current request code.
 */
package app.frame.editor;

import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Opens the picker for the photo. */
public class PlusClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public PlusClickListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code is read on each click, and the picker's result comes back under that code.
        Pix.start(activity, SingleServerFrameLandActivity.getRequestCode(activity));
    }
}
