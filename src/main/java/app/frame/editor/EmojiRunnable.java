package app.frame.editor;

import android.os.Handler;
import c.b.a.EmojiLoader;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Finds the chosen emoji set (drawables named name + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiRunnable implements Runnable {
    private final SingleServerFrameLandActivity activity;
    private final Handler handler;

    public EmojiRunnable(SingleServerFrameLandActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Name, size and target views are read when this runs, not when it is constructed.
        EmojiLoader.list(activity, handler, SingleServerFrameLandActivity.getEmojiName(activity), SingleServerFrameLandActivity.getEmojiSize(activity),
                SingleServerFrameLandActivity.getStickerLayout(activity), SingleServerFrameLandActivity.getStickerView(activity));
    }
}
