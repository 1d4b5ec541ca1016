package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The server frame is shown: the photo area and the tools become usable. */
public class UrlImageListener implements Callback {
    private final SingleFrameLandActivity a;

    public UrlImageListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        a.imageLayout.setVisibility(View.VISIBLE);
        a.progressBar.setVisibility(View.GONE);
        a.menuState = 1;
        a.isServerImage = "true";
        a.frameName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        a.progressBar.setVisibility(View.GONE);
        a.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
