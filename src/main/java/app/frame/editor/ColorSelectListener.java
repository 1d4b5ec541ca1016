package app.frame.editor;

import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorSelectListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;

    public ColorSelectListener(SingleServerFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        e.setTextColor(SingleServerFrameLandActivity.setTextColor(a, color));
    }
}
