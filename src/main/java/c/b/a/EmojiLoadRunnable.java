package c.b.a;

import android.app.Activity;
import android.os.Handler;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Loads the chosen emoji set (drawables named prefix + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiLoadRunnable implements Runnable {
    private final Activity a;
    private final Handler handler;

    public EmojiLoadRunnable(Activity a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    @Override
    public void run() {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        EmojiLoader.list(a, handler, d.emojiName, d.emojiSize, d.stickerLayout, d.stickerView);
    }
}
