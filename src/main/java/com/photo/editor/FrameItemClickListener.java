package com.photo.editor;

import android.view.View;
import com.selrirex.naturedual.FrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.util.AppConfig;
import java.io.File;

/** A tapped frame is downloaded into the cache (framesall/), then its editor opens. */
public class FrameItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final FrameActivity a;

    public FrameItemClickListener(FrameActivity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        a.selectedFrameIndex = position;
        File dir = new File(a.getExternalCacheDir(), "framesall");
        dir.mkdirs();
        a.filePath = new File(dir, AppConfig.frameDetails.get(position).getFileName()).getAbsolutePath();
        a.new FrameDownloadTask().execute();
    }
}
