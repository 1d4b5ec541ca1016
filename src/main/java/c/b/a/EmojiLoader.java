package c.b.a;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.selrirex.naturedual.DualFrameActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

/** Loads the chosen emoji set (drawables named prefix + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiLoader implements Runnable {
    private final Activity a;
    private final Handler handler;

    public EmojiLoader(Activity a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    @Override
    public void run() {
        DualFrameActivity d = (DualFrameActivity) a;
        list(a, handler, d.emojiPrefix, d.emojiSize, d.stickersLayout, d.stickerView);
    }

    /** The older editors' emoji lists: finds the set's drawables, then (through handler) shows them in panel. */
    public static void list(Activity a, Handler handler, String prefix, int size, LinearLayout panel, StickerView stickerView) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 1; i <= size; i++) {
            int id = a.getResources().getIdentifier(prefix + i, "drawable", a.getPackageName());
            if (id != 0) ids.add(id);
        }
        handler.post(() -> {
            panel.removeAllViews();
            int side = (int) (48 * a.getResources().getDisplayMetrics().density);
            for (int id : ids) {
                ImageView item = new ImageView(a);
                item.setImageResource(id);
                item.setOnClickListener(x -> stickerView.addSticker(new DrawableSticker(a.getDrawable(id))));
                panel.addView(item, side, side);
            }
        });
    }
}
