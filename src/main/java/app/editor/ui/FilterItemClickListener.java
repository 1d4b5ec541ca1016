/*
 * Handles a tap in the filter list: looks up the colour filter at the tapped position and sets it
 * on both photo views of DualFrameActivityFrames, replacing any earlier filter.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to both photos. */
public class FilterItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final Activity activity;

    public FilterItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // The same position is looked up once for each view, so both views get what
        // FilterListAdapter returns for it.
        editor.galleryImageOne.setColorFilter(FilterListAdapter.filterAt(position));
        editor.galleryImageTwo.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
