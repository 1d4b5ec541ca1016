/*
 * On a tap, passes "double" and the 1-based frame number to logFrameEvent. It then fills
 * AppConfig's static frame fields before starting DualFrameActivity, so these globals describe the
 * chosen double frame when the editor opens.
 */
package com.photo.editor;

import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.DoublePhotoActivity;
import com.selrirex.naturedual.DualFrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.util.AppConfig;

/** A tapped double frame opens the dual editor with it (a bundled frame, with its pd_ variants). */
public class DoublePhotoItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final DoublePhotoActivity activity;

    public DoublePhotoItemClickListener(DoublePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.logFrameEvent("double", String.valueOf(position + 1));
        AppConfig.frameType = 1;
        // This is the drawable id from AppConfig.doubleFrames, as text, so that list must already
        // be filled, as DoublePhotoSetupRunnable does. Example: position 0 gives frameNumber 1 and
        // logs "1".
        AppConfig.framePath = String.valueOf(AppConfig.doubleFrames.get(position));
        AppConfig.frameKind = "pd_";
        AppConfig.frameNumber = position + 1;
        AppConfig.frameCategory = "trend";
        AppConfig.trackingTag = "double";
        activity.startActivity(new Intent(activity, DualFrameActivity.class));
    }
}
