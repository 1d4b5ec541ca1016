package app.frame.editor;

import android.os.Handler;
import c.b.a.EmojiLoader;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Finds the chosen emoji set (drawables named name + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiRunnable implements Runnable {
    private final SingleServerFrameLandActivity a;
    private final Handler handler;

    public EmojiRunnable(SingleServerFrameLandActivity a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    @Override
    public void run() {
        EmojiLoader.list(a, handler, SingleServerFrameLandActivity.getEmojiName(a), SingleServerFrameLandActivity.getEmojiSize(a),
                SingleServerFrameLandActivity.getStickerLayout(a), SingleServerFrameLandActivity.getStickerView(a));
    }
}
