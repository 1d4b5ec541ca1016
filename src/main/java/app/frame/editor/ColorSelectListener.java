/*
 * Colour picker listener: on OK it passes the colour to the activity's setTextColor and applies
 * the value that call returns to the text field.
 */
package app.frame.editor;

import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorSelectListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final SingleServerFrameLandActivity activity;
    private final EditText editText;

    public ColorSelectListener(SingleServerFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Cancel leaves the text field and the stored colour unchanged.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        editText.setTextColor(SingleServerFrameLandActivity.setTextColor(activity, color));
    }
}
