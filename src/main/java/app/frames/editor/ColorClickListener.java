package app.frames.editor;

import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Opens the colour picker for the text. */
public class ColorClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final EditText e;

    public ColorClickListener(SingleFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        a.showColorPicker(e);
    }
}
