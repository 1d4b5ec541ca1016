package com.photo.editor;

import app.photo.collage.kit.quickaction.QuickAction;
import com.selrirex.naturedual.CollageActivity;

/** Dismiss listener of CollageActivity's section list: CollageActivity has no count view to reset. */
public class CollageSectionListener implements QuickAction.OnDismissListener {
    /**
     * The activity argument is not kept, and dismissing the list does nothing.
     */
    public CollageSectionListener(CollageActivity activity) {
    }

    @Override
    public void onDismiss() {
    }
}
