/*
 * Defers DoublePhotoActivity.setupFrameGrid until the runnable is run, for example after being
 * posted to a handler or a view.
 */
package com.photo.editor;

import com.selrirex.naturedual.DoublePhotoActivity;

/** Lays out the frame grid. */
public class DoublePhotoGridRunnable implements Runnable {
    private final DoublePhotoActivity activity;

    public DoublePhotoGridRunnable(DoublePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupFrameGrid();
    }
}
