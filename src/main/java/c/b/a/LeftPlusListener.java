/*
 * Click handler for the left photo slot. It records slot 1 in the static field of whichever editor
 * type the activity is, then starts the Pix picker with request code 1.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Picks the left photo: remembers the slot, then opens the picker. */
public class LeftPlusListener implements View.OnClickListener {
    private final Activity activity;

    public LeftPlusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof DualFrameActivity) DualFrameActivity.requestCode = 1;
        else DualServerFrameActivity.pickRequest = 1;
        Pix.start(activity, 1);
    }
}
