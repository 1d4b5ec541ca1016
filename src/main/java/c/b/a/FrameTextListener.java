package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Opens the frame chooser again. */
public class FrameTextListener implements View.OnClickListener {
    private final Activity a;

    public FrameTextListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.showFrameDialog();
    }
}
