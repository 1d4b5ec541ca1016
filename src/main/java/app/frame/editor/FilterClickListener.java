package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to the photo. */
public class FilterClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final SingleServerFrameLandActivity a;

    public FilterClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        SingleServerFrameLandActivity.setFilterChosen(a, true);
        SingleServerFrameLandActivity.getImageView(a).setColorFilter(FilterListAdapter.filterAt(position));
    }
}
