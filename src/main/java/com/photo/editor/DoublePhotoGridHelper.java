package com.photo.editor;

import androidx.recyclerview.widget.GridLayoutManager;
import com.selrirex.naturedual.DoublePhotoActivity;

/** Each double frame takes one cell. */
public class DoublePhotoGridHelper extends GridLayoutManager.SpanSizeLookup {
    private final DoublePhotoActivity a;

    public DoublePhotoGridHelper(DoublePhotoActivity a) {
        this.a = a;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
