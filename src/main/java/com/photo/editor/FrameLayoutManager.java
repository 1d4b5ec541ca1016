package com.photo.editor;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The frame list's staggered grid (span count, orientation). */
public class FrameLayoutManager extends StaggeredGridLayoutManager {
    public FrameLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
