/*
 * Receives the colour chosen in the AmbilWarna dialog, stores it as the editor's textColor and
 * tints the text field with it. The activity must be a DualFrameActivity or a
 * DualServerFrameActivity, because any other type fails the cast in onOk.
 */
package c.b.a;

import android.app.Activity;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final Activity activity;
    private final EditText editText;

    public ColorPickedListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Cancelling leaves both the stored colour and the field's colour unchanged.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        if (activity instanceof DualFrameActivity) {
            DualFrameActivity editor = (DualFrameActivity) activity;
            editor.textColor = color;
        } else {
            DualServerFrameActivity editor = (DualServerFrameActivity) activity;
            editor.textColor = color;
        }
        editText.setTextColor(color);
    }
}
