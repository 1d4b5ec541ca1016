/*
 * Picasso callback for a frame fetched from the server. On success it shows the photo area, hides
 * the progress bar and records the frame as remote. On failure it hides the bar and shows an error
 * dialog.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;

/** The frame is shown: the photo area and the tools become usable. */
public class RemoteFrameCallback implements Callback {
    private final Activity activity;

    public RemoteFrameCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.imageLayout.setVisibility(View.VISIBLE);
        editor.progressBar.setVisibility(View.GONE);
        editor.frameState = 1;
        // Stored as the string "true"; LocalFrameCallback stores "false".
        editor.isServerImage = "true";
        // Keeps AppConfig.framePath whole, unlike the local callback, which keeps only its file
        // name.
        editor.frameResourceName = AppConfig.framePath;
    }

    @Override
    public void onError(Exception e) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.progressBar.setVisibility(View.GONE);
        editor.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
