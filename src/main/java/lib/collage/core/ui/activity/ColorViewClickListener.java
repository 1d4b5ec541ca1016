/*
 * A click handler that opens a colour picker dialog for the add-text screen, with the screen's
 * current text colour preselected.
 */
package lib.collage.core.ui.activity;

import android.view.View;

import com.selrirex.naturedual.collage.activity.AddTextItemActivity;
import widget.color.picker.ColorPicker;

/** Opens the colour picker for the text being added. */
public class ColorViewClickListener implements View.OnClickListener {
    private final AddTextItemActivity activity;

    public ColorViewClickListener(AddTextItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The screen is passed as the listener, so it must implement OnColorSelectedListener, and
        // it receives the picked colour.
        activity.colorPicker = new ColorPicker(activity, activity.textColor, activity);
        activity.colorPicker.show();
    }
}
