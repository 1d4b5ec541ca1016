package c.b.a;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Opens the colour picker for the text. */
public class TextColorListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;

    public TextColorListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.showColorPicker(e);
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.showColorPicker(e);
        }
    }
}
