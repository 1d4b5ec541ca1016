/*
 * Item click handler for the filter list: it marks a filter as chosen and sets the colour filter
 * at the tapped position on the activity's image view.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to the photo. */
public class FilterClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final SingleServerFrameLandActivity activity;

    public FilterClickListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        SingleServerFrameLandActivity.setFilterChosen(activity, true);
        // The list position picks the filter, e.g. position 0 takes FilterListAdapter.filterAt(0).
        SingleServerFrameLandActivity.getImageView(activity).setColorFilter(FilterListAdapter.filterAt(position));
    }
}
