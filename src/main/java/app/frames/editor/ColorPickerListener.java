package app.frames.editor;

import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final SingleFrameLandActivity a;
    private final EditText e;

    public ColorPickerListener(SingleFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        a.textColor = color;
        e.setTextColor(color);
    }
}
