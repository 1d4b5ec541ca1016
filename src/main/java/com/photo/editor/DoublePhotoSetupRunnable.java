/*
 * Rebuilds AppConfig.doubleFrames from the drawables named pd_1, pd_2 and onward. It clears the
 * list first so that a second run does not duplicate ids.
 */
package com.photo.editor;

import com.selrirex.naturedual.DoublePhotoActivity;
import core.app.base.util.AppConfig;

/** Collects the bundled double frames pd_1, pd_2, ... into AppConfig.doubleFrames. */
public class DoublePhotoSetupRunnable implements Runnable {
    private final DoublePhotoActivity activity;

    public DoublePhotoSetupRunnable(DoublePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppConfig.doubleFrames.clear();
        for (int i = 1; ; i++) {
            int id = activity.getResources().getIdentifier("pd_" + i, "drawable", activity.getPackageName());
            // getIdentifier returns 0 when no such drawable exists, so the scan stops at the first
            // gap. With pd_1 to pd_3 and pd_5 present, it keeps three ids.
            if (id == 0) break;
            AppConfig.doubleFrames.add(id);
        }
    }
}
