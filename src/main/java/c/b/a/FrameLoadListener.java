/*
 * Picasso callback for the frame image in DualFrameActivity. On success it shows the photo area,
 * hides the spinner and records the frame state. On failure it hides the spinner and shows an
 * error dialog.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The frame is shown: the photo area and the tools become usable. */
public class FrameLoadListener implements Callback {
    private final Activity activity;

    public FrameLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.imageLayout.setVisibility(View.VISIBLE);
        editor.progressBar.setVisibility(View.GONE);
        // Records that a server frame is loaded, and takes frameResName from whatever
        // AppConfig.framePath holds when this callback runs.
        editor.imageState = 1;
        editor.isServerImage = "true";
        editor.frameResName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.progressBar.setVisibility(View.GONE);
        editor.showErrorDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
