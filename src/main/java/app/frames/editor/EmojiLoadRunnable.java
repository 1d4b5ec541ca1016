package app.frames.editor;

import android.os.Handler;
import android.widget.ImageView;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import java.util.ArrayList;
import java.util.List;

/** Finds the chosen emoji set (drawables named key + 1..size) and lists it; a tap adds that emoji as a sticker. */
public class EmojiLoadRunnable implements Runnable {
    private final SingleFrameLandActivity a;
    private final Handler handler;

    public EmojiLoadRunnable(SingleFrameLandActivity a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= a.emojiSize; i++) {
            int id = a.getResources().getIdentifier(a.emojiKey + i, "drawable", a.getPackageName());
            if (id != 0) ids.add(id);
        }
        handler.post(() -> {
            a.stickerPanel.removeAllViews();
            int size = (int) (48 * a.getResources().getDisplayMetrics().density);
            for (int id : ids) {
                ImageView item = new ImageView(a);
                item.setImageResource(id);
                item.setOnClickListener(x -> a.stickerView.addSticker(new DrawableSticker(a.getDrawable(id))));
                a.stickerPanel.addView(item, size, size);
            }
        });
    }
}
