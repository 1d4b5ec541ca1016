/*
 * Opens MultipleImagePickerActivity for a three-photo collage with "iv_collage" under from_intent
 * and 3 under imageCount; apart from that count it matches the Two and Four listeners.
 */
package com.photo.editor;

import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.CollageType;
import com.selrirex.naturedual.activities.MultipleImagePickerActivity;

/** Starts a 3-photo collage: the collage maker's photo picker. */
public class CollageThreeClickListener implements View.OnClickListener {
    private final CollageType activity;

    public CollageThreeClickListener(CollageType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MultipleImagePickerActivity.class).putExtra("from_intent", "iv_collage").putExtra("imageCount", 3));
    }
}
