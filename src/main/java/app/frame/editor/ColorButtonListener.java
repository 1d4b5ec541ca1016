package app.frame.editor;

import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Opens the colour picker for the text. */
public class ColorButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;

    public ColorButtonListener(SingleServerFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        a.showColorPicker(e);
    }
}
