package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The frame is shown: the photo area and the tools become usable. */
public class RemoteFrameCallback implements Callback {
    private final Activity a;

    public RemoteFrameCallback(Activity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.imageLayout.setVisibility(View.VISIBLE);
        d.progressBar.setVisibility(View.GONE);
        d.frameState = 1;
        d.isServerImage = "true";
        d.frameResourceName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.progressBar.setVisibility(View.GONE);
        d.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
