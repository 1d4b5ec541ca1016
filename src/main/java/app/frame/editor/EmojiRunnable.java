package app.frame.editor;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import java.util.ArrayList;
import java.util.List;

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
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= SingleServerFrameLandActivity.getEmojiSize(a); i++) {
            int id = a.getResources().getIdentifier(SingleServerFrameLandActivity.getEmojiName(a) + i, "drawable", a.getPackageName());
            if (id != 0) ids.add(id);
        }
        handler.post(() -> {
            LinearLayout panel = SingleServerFrameLandActivity.getStickerLayout(a);
            panel.removeAllViews();
            int size = (int) (48 * a.getResources().getDisplayMetrics().density);
            for (int id : ids) {
                ImageView item = new ImageView(a);
                item.setImageResource(id);
                item.setOnClickListener(x -> SingleServerFrameLandActivity.getStickerView(a).addSticker(new DrawableSticker(a.getDrawable(id))));
                panel.addView(item, size, size);
            }
        });
    }
}
