/*
 * Callback for an AmbilWarnaDialog. On OK it stores the chosen colour in the activity's textColor
 * and applies it to the text field.
 */
package app.frames.editor;

import android.widget.EditText;
import com.selrirex.naturedual.SingleFrameLandActivity;
import yuku.ambilwarna.AmbilWarnaDialog;

/** Takes the picked colour for the text and shows it in the text field. */
public class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private final SingleFrameLandActivity activity;
    private final EditText editText;

    public ColorPickerListener(SingleFrameLandActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Cancelling leaves both textColor and the field's current colour as they were.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The same int goes to the activity and to setTextColor, so the stored colour and the
        // visible colour always match after OK.
        activity.textColor = color;
        editText.setTextColor(color);
    }
}
