package c.b.a;

import android.app.Activity;
import android.os.Handler;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Loads the chosen emoji set (drawables named prefix + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiLoadRunnable implements Runnable {
    private final Activity activity;
    private final Handler handler;

    public EmojiLoadRunnable(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Only for DualServerFrameActivity; the listing is shared with the other editor through
        // EmojiLoader.list, using this editor's set name, size and views.
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        EmojiLoader.list(activity, handler, editor.emojiName, editor.emojiSize, editor.stickerLayout, editor.stickerView);
    }
}
