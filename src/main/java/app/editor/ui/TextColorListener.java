package app.editor.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;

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
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.showColorPicker(e);
    }
}
