/*
 * Picasso callback for the frame in DualServerFrameActivity. Success reveals the photo area, hides
 * the spinner and sets frameLoaded to 1. Failure hides the spinner and shows the no-internet
 * dialog.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;
import com.squareup.picasso.Callback;

/** The frame is shown: the photo area and the tools become usable. */
public class ImageLoadErrorListener implements Callback {
    private final Activity activity;

    public ImageLoadErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.imageLayout.setVisibility(View.VISIBLE);
        editor.progressBar.setVisibility(View.GONE);
        // frameLoaded is set only here, so after a failed load it keeps its earlier value.
        editor.frameLoaded = 1;
    }

    @Override
    public void onError(Exception e) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.progressBar.setVisibility(View.GONE);
        editor.showNoInternetDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
