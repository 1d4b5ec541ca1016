/*
 * Picasso callback for a frame stored on the device. On success it shows the photo area, hides the
 * progress bar and records the frame as local. On failure it hides the bar and shows an error
 * dialog.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;
import java.io.File;

/** The frame is shown: the photo area and the tools become usable. */
public class LocalFrameCallback implements Callback {
    private final Activity activity;

    public LocalFrameCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.imageLayout.setVisibility(View.VISIBLE);
        editor.progressBar.setVisibility(View.GONE);
        editor.frameState = 1;
        // Stored as the string "false", not as a boolean.
        editor.isServerImage = "false";
        // Keeps only the file name of AppConfig.framePath, e.g. "/x/frames/f1.png" gives "f1.png".
        editor.frameResourceName = new File(AppConfig.framePath).getName();
    }

    @Override
    public void onError(Exception e) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.progressBar.setVisibility(View.GONE);
        editor.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
