package app.editor.ui;

import android.app.Activity;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final Activity a;
    private final EditText e;

    public ColorPickedListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.textColor = color;
        e.setTextColor(color);
    }
}
