package app.editor.ui;

import android.app.Activity;
import android.os.Handler;
import c.b.a.EmojiLoader;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Loads the chosen emoji set (drawables named prefix + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiListLoader implements Runnable {
    private final Activity a;
    private final Handler handler;

    public EmojiListLoader(Activity a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    @Override
    public void run() {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        EmojiLoader.list(a, handler, d.emojiName, d.emojiSize, d.stickerContainer, d.stickerView);
    }
}
