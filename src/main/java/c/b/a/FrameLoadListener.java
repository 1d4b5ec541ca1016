package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The frame is shown: the photo area and the tools become usable. */
public class FrameLoadListener implements Callback {
    private final Activity a;

    public FrameLoadListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        DualFrameActivity d = (DualFrameActivity) a;
        d.imageLayout.setVisibility(View.VISIBLE);
        d.progressBar.setVisibility(View.GONE);
        d.imageState = 1;
        d.isServerImage = "true";
        d.frameResName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.progressBar.setVisibility(View.GONE);
        d.showErrorDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
