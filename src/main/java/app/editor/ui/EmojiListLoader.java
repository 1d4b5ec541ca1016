package app.editor.ui;

import android.app.Activity;
import android.os.Handler;
import c.b.a.EmojiLoader;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Loads the chosen emoji set (drawables named prefix + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiListLoader implements Runnable {
    private final Activity activity;
    private final Handler handler;

    public EmojiListLoader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // emojiName and emojiSize are read when this runs, not when it is constructed, so set them
        // before posting it.
        EmojiLoader.list(activity, handler, editor.emojiName, editor.emojiSize, editor.stickerContainer, editor.stickerView);
    }
}
