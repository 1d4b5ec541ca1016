package app.editor.ui;

import android.app.Activity;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Shows the chosen frame and prepares the sticker icons. */
public class InitRunnable implements Runnable {
    private final Activity a;

    public InitRunnable(Activity a) {
        this.a = a;
    }

    @Override
    public void run() {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.loadSelectedImages();
        d.setupStickerIcons();
    }
}
