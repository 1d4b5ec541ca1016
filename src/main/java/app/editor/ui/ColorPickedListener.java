/*
 * Listener for the AmbilWarna colour dialog: OK stores the picked ARGB colour in the editor's
 * textColor and paints the text field with it, and cancelling keeps the previous colour.
 */
package app.editor.ui;

import android.app.Activity;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivityFrames;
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
     * There is nothing to undo here, because the colour only changes on OK.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.textColor = color;
        editText.setTextColor(color);
    }
}
