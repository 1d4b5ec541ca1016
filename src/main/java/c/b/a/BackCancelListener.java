/*
 * Closes the activity's current dialog and keeps the editor open; the activity must be a
 * DualFrameActivity.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Stays in the editor. */
public class BackCancelListener implements View.OnClickListener {
    private final Activity activity;

    public BackCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.activeDialog.dismiss();
        // Restarts backPressCount from zero.
        editor.backPressCount = 0;
    }
}
