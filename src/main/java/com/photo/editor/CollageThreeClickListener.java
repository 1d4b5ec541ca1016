package com.photo.editor;

import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.CollageType;
import com.selrirex.naturedual.activities.MultipleImagePickerActivity;

/** Starts a 3-photo collage: the collage maker's photo picker. */
public class CollageThreeClickListener implements View.OnClickListener {
    private final CollageType a;

    public CollageThreeClickListener(CollageType a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.startActivity(new Intent(a, MultipleImagePickerActivity.class).putExtra("from_intent", "iv_collage").putExtra("imageCount", 3));
    }
}
