/*
 * Picasso callback for a frame stored on the device. Success shows the image layout, hides the
 * progress bar, sets state to 1 and sets the server flag to "false". Failure hides the bar and
 * shows an alert.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import com.squareup.picasso.Callback;

/** The frame file is shown: the photo area and the tools become usable. */
public class LocalImageListener implements Callback {
    private final SingleServerFrameLandActivity activity;

    public LocalImageListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        SingleServerFrameLandActivity.getImageLayout(activity).setVisibility(View.VISIBLE);
        SingleServerFrameLandActivity.getProgressBar(activity).setVisibility(View.GONE);
        SingleServerFrameLandActivity.setState(activity, 1);
        // A string, not a boolean; ServerImageListener sets "true".
        SingleServerFrameLandActivity.setServerFlag(activity, "false");
    }

    @Override
    public void onError(Exception e) {
        SingleServerFrameLandActivity.getProgressBar(activity).setVisibility(View.GONE);
        // The bar is hidden first so it does not keep spinning behind the alert.
        activity.showAlert("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
