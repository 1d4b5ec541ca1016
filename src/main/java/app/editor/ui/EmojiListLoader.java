package app.editor.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.xiaopo.flying.sticker.DrawableSticker;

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
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 1; i <= d.emojiSize; i++) {
            int id = a.getResources().getIdentifier(d.emojiName + i, "drawable", a.getPackageName());
            if (id != 0) ids.add(id);
        }
        handler.post(() -> {
            d.stickerContainer.removeAllViews();
            int size = (int) (48 * a.getResources().getDisplayMetrics().density);
            for (int id : ids) {
                ImageView item = new ImageView(a);
                item.setImageResource(id);
                item.setOnClickListener(x -> d.stickerView.addSticker(new DrawableSticker(a.getDrawable(id))));
                d.stickerContainer.addView(item, size, size);
            }
        });
    }
}
