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
    private final Activity activity;
    private final Handler handler;

    public EmojiLoader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Requires a DualFrameActivity.
        DualFrameActivity editor = (DualFrameActivity) activity;
        list(activity, handler, editor.emojiPrefix, editor.emojiSize, editor.stickersLayout, editor.stickerView);
    }

    /** The older editors' emoji lists: finds the set's drawables, then (through handler) shows them in panel. */
    public static void list(Activity activity, Handler handler, String prefix, int size, LinearLayout panel, StickerView stickerView) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        // Names run from prefix+1 to prefix+size, e.g. prefix "e_" and size 3 give e_1, e_2, e_3;
        // a size of 0 or less gives an empty list.
        for (int i = 1; i <= size; i++) {
            int id = activity.getResources().getIdentifier(prefix + i, "drawable", activity.getPackageName());
            // getIdentifier returns 0 for a missing name, so gaps are skipped rather than shown
            // blank.
            if (id != 0) ids.add(id);
        }
        handler.post(() -> {
            // Clearing first keeps a second load from adding a duplicate list.
            panel.removeAllViews();
            // Items are 48dp squares: at density 2.0 each is 96 px.
            int side = (int) (48 * activity.getResources().getDisplayMetrics().density);
            for (int id : ids) {
                ImageView item = new ImageView(activity);
                item.setImageResource(id);
                item.setOnClickListener(x -> stickerView.addSticker(new DrawableSticker(activity.getDrawable(id))));
                panel.addView(item, side, side);
            }
        });
    }
}
