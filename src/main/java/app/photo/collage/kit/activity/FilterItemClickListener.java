/*
 * Handles a pick in the frame-count quick action. It shows the picked title on the count view,
 * stores the action id as the new photo count, refills the visible template list from the full
 * list and hands it to the adapter.
 */
package app.photo.collage.kit.activity;

import android.widget.TextView;

import java.util.ArrayList;

import app.photo.collage.kit.quickaction.QuickAction;
import com.selrirex.naturedual.collage.activity.TemplateActivity;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** Applies the picked frame count (item 0 = all) to the template list. */
public class FilterItemClickListener implements QuickAction.OnActionItemClickListener {
    private final TemplateActivity activity;

    public FilterItemClickListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        TextView view = TemplateActivity.getFrameCountView(activity);
        if (view != null) view.setText(source.getActionItem(pos).getTitle());
        // The action id serves as the count: 0 keeps every template, while 2 keeps only the
        // two-photo templates.
        int count = TemplateActivity.setImageInTemplateCount(activity, actionId);
        ArrayList<TemplateItem> templates = TemplateActivity.getTemplates(activity);
        // The visible list is cleared and refilled in place, so the adapter receives the same list
        // object and setData rebuilds its rows from the new contents.
        templates.clear();
        for (Object o : TemplateActivity.getAllTemplates(activity)) {
            TemplateItem item = (TemplateItem) o;
            if (count == 0 || item.getPhotoItems().size() == count) templates.add(item);
        }
        TemplateActivity.getAdapter(activity).setData(templates);
    }
}
