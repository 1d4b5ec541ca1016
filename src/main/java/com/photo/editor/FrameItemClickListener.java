/*
 * On a tap, records the position, makes sure a framesall folder exists in the external cache,
 * points the activity's filePath at that frame's file there, and starts a FrameDownloadTask on the
 * activity.
 */
package com.photo.editor;

import android.view.View;
import com.selrirex.naturedual.FrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.util.AppConfig;
import java.io.File;

/** A tapped frame is downloaded into the cache (framesall/), then its editor opens. */
public class FrameItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final FrameActivity activity;

    public FrameItemClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedFrameIndex = position;
        File dir = new File(activity.getExternalCacheDir(), "framesall");
        dir.mkdirs();
        // The position indexes AppConfig.frameDetails, which FrameLoadRunnable fills in list order
        // alongside the thumbnail items.
        activity.filePath = new File(dir, AppConfig.frameDetails.get(position).getFileName()).getAbsolutePath();
        activity.new FrameDownloadTask().execute();
    }
}
