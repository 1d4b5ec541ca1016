package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to both photos. */
public class FilterItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final Activity a;

    public FilterItemClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.galleryImageOne.setColorFilter(FilterListAdapter.filterAt(position));
        d.galleryImageTwo.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
