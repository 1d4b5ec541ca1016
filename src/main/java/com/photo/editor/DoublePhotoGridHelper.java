/*
 * Every grid position spans one column, so each double frame takes a single cell whatever the
 * grid's span count; the activity argument is not kept.
 */
package com.photo.editor;

import androidx.recyclerview.widget.GridLayoutManager;
import com.selrirex.naturedual.DoublePhotoActivity;

/** Each double frame takes one cell. */
public class DoublePhotoGridHelper extends GridLayoutManager.SpanSizeLookup {
    public DoublePhotoGridHelper(DoublePhotoActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
