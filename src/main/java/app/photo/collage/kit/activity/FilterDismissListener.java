/*
 * Dismiss callback of the frame-count quick action. It clears the selected state that
 * FrameCountClickListener set on the toolbar's count view, and skips a null view.
 */
package app.photo.collage.kit.activity;

import android.widget.TextView;

import app.photo.collage.kit.quickaction.QuickAction;
import com.selrirex.naturedual.collage.activity.TemplateActivity;

/** Unmarks the count view when the filter closes. */
public class FilterDismissListener implements QuickAction.OnDismissListener {
    private final TemplateActivity activity;

    public FilterDismissListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        TextView view = TemplateActivity.getFrameCountView(activity);
        if (view != null) view.setSelected(false);
    }
}
