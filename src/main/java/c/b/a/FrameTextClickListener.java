/*
 * Click handler that asks the DualFrameActivity to show its frame chooser dialog again. The
 * activity must be of that type, or the cast fails.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Opens the frame chooser again. */
public class FrameTextClickListener implements View.OnClickListener {
    private final Activity activity;

    public FrameTextClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.showFrameDialog();
    }
}
