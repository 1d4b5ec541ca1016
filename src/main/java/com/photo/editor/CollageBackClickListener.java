package com.photo.editor;

import android.view.View;
import com.selrirex.naturedual.CollageType;

/** Back. */
public class CollageBackClickListener implements View.OnClickListener {
    private final CollageType a;

    public CollageBackClickListener(CollageType a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.finish();
    }
}
