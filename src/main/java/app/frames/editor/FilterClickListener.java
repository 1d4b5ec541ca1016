/*
 * Recycler item-click handler that applies to the gallery photo the colour filter
 * FilterListAdapter.filterAt returns for the tapped position. Each tap replaces the previous
 * filter rather than stacking on it.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to the photo. */
public class FilterClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final SingleFrameLandActivity activity;

    public FilterClickListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.galleryImage.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
