/*
 * Picasso callback for a frame loaded from the server. On success it reveals the photo area, hides
 * the progress bar, sets menuState to 1 and marks isServerImage "true". On error it hides the
 * progress bar and shows a message dialog.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The server frame is shown: the photo area and the tools become usable. */
public class UrlImageListener implements Callback {
    private final SingleFrameLandActivity activity;

    public UrlImageListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.imageLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.menuState = 1;
        activity.isServerImage = "true";
        // Unlike the local-file callback, this keeps the whole framePath rather than only its last
        // segment.
        activity.frameName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
