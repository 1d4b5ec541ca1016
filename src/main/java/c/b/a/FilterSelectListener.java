/*
 * Tap handler for the filter list in DualServerFrameActivity. It looks up the adapter's colour
 * filter for the tapped position and sets that same filter on both photo views, so the two halves
 * always match.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to both photos. */
public class FilterSelectListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final Activity activity;

    public FilterSelectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.imageOne.setColorFilter(FilterListAdapter.filterAt(position));
        editor.imageTwo.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
