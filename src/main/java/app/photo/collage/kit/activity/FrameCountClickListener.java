/*
 * Marks the tapped count view as selected and shows the filter quick action anchored to it;
 * FilterDismissListener clears the selection when the filter closes.
 */
package app.photo.collage.kit.activity;

import android.view.View;

import com.selrirex.naturedual.collage.activity.TemplateActivity;

/** Opens the frame-count filter under the toolbar's count view. */
public class FrameCountClickListener implements View.OnClickListener {
    private final TemplateActivity activity;

    public FrameCountClickListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        TemplateActivity.getFilterDialog(activity).show(view);
    }
}
