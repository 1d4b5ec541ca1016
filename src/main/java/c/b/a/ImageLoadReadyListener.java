package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;
import com.squareup.picasso.Callback;

/** The frame is shown: the photo area and the tools become usable. */
public class ImageLoadReadyListener implements Callback {
    private final Activity a;

    public ImageLoadReadyListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.imageLayout.setVisibility(View.VISIBLE);
        d.progressBar.setVisibility(View.GONE);
        d.frameLoaded = 1;
    }

    @Override
    public void onError(Exception e) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.progressBar.setVisibility(View.GONE);
        d.showNoInternetDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
