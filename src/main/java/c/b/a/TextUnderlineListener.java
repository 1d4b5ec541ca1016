package c.b.a;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Toggles underline in the text field. */
public class TextUnderlineListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;

    public TextUnderlineListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.textUnderline ^= 1;
            int flags = e.getPaintFlags();
            e.setPaintFlags(d.textUnderline == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.isUnderline ^= 1;
            int flags = e.getPaintFlags();
            e.setPaintFlags(d.isUnderline == 1 ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
