package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Saves the picture, then opens the share screen. */
public class ShareImageListener implements View.OnClickListener {
    private final Activity a;

    public ShareImageListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.new ShareCaptureTask().execute();
    }
}
