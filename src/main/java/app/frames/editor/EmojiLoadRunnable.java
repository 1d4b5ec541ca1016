package app.frames.editor;

import android.os.Handler;
import c.b.a.EmojiLoader;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Finds the chosen emoji set (drawables named key + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiLoadRunnable implements Runnable {
    private final SingleFrameLandActivity activity;
    private final Handler handler;

    public EmojiLoadRunnable(SingleFrameLandActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Key and size are read when this runs, not when it is built, so a set chosen in between
        // is used.
        EmojiLoader.list(activity, handler, activity.emojiKey, activity.emojiSize, activity.stickerPanel, activity.stickerView);
    }
}
