/*
 * Click handler that asks the DualServerFrameActivity to show its frame chooser dialog again. The
 * activity must be of that type, or the cast fails.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Opens the frame chooser again. */
public class FrameTextListener implements View.OnClickListener {
    private final Activity activity;

    public FrameTextListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.showFrameDialog();
    }
}
