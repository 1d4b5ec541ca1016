/*
 * Closes the activity's current dialog, then finishes the activity, which must be a
 * DualFrameActivity.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Leaves the editor. */
public class BackConfirmListener implements View.OnClickListener {
    private final Activity activity;

    public BackConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        // Dismissed before finish so the dialog is not left attached to a closing activity.
        editor.activeDialog.dismiss();
        activity.finish();
    }
}
