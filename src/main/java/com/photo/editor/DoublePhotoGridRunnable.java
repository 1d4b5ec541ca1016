package com.photo.editor;

import com.selrirex.naturedual.DoublePhotoActivity;

/** Lays out the frame grid. */
public class DoublePhotoGridRunnable implements Runnable {
    private final DoublePhotoActivity a;

    public DoublePhotoGridRunnable(DoublePhotoActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.setupFrameGrid();
    }
}
