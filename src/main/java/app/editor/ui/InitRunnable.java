/*
 * When run, loads the editor's selected images and then prepares its sticker icons, in that order.
 */
package app.editor.ui;

import android.app.Activity;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Shows the chosen frame and prepares the sticker icons. */
public class InitRunnable implements Runnable {
    private final Activity activity;

    public InitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Throws ClassCastException if the held activity is not this editor.
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.loadSelectedImages();
        editor.setupStickerIcons();
    }
}
