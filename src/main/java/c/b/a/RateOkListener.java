/*
 * Click handler that dismisses the DualFrameActivity's activeDialog and does nothing else. The
 * activity must be of that type for the cast to succeed.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final Activity activity;

    public RateOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.activeDialog.dismiss();
    }
}
