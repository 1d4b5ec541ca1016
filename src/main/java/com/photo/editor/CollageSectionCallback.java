/*
 * Filters CollageActivity's template list by the frame count picked in its quick-action menu. The
 * action id is stored as imageInTemplateCount and is then used to rebuild templateItems from
 * allTemplates, which the adapter shows.
 */
package com.photo.editor;

import app.photo.collage.kit.quickaction.QuickAction;
import com.selrirex.naturedual.CollageActivity;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** Applies the picked frame count (section 0 = all) to CollageActivity's template list. */
public class CollageSectionCallback implements QuickAction.OnActionItemClickListener {
    private final CollageActivity activity;

    public CollageSectionCallback(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        activity.imageInTemplateCount = actionId;
        activity.templateItems.clear();
        for (TemplateItem item : activity.allTemplates) {
            // Example: actionId 3 keeps only templates with exactly three photo items, in
            // allTemplates order, while actionId 0 keeps every template.
            if (actionId == 0 || item.getPhotoItems().size() == actionId) activity.templateItems.add(item);
        }
        activity.templateAdapter.setData(activity.templateItems);
    }
}
