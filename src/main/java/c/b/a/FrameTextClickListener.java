package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Opens the frame chooser again. */
public class FrameTextClickListener implements View.OnClickListener {
    private final Activity a;

    public FrameTextClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.showFrameDialog();
    }
}
