/*
 * Click handler for the "no" answer on the leave prompt. It dismisses popupDialog and resets
 * backPressState to 0, and the activity must be a DualServerFrameActivity.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Stays in the editor. */
public class NativeBackNoListener implements View.OnClickListener {
    private final Activity activity;

    public NativeBackNoListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.popupDialog.dismiss();
        editor.backPressState = 0;
    }
}
