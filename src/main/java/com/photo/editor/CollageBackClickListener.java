/*
 * Back button of the CollageType screen: finishing the activity returns to whatever activity lies
 * beneath it in the back stack.
 */
package com.photo.editor;

import android.view.View;
import com.selrirex.naturedual.CollageType;

/** Back. */
public class CollageBackClickListener implements View.OnClickListener {
    private final CollageType activity;

    public CollageBackClickListener(CollageType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
