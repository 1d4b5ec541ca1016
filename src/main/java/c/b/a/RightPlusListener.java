/*
 * Click handler for the right photo slot. It records slot 2 in the static field of whichever
 * editor type the activity is, then starts the Pix picker with request code 2.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Picks the right photo: remembers the slot, then opens the picker. */
public class RightPlusListener implements View.OnClickListener {
    private final Activity activity;

    public RightPlusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof DualFrameActivity) DualFrameActivity.requestCode = 2;
        else DualServerFrameActivity.pickRequest = 2;
        Pix.start(activity, 2);
    }
}
