/*
 * Tap handler for the filter list in DualFrameActivity. It looks up the adapter's colour filter
 * for the tapped position and sets that same filter on both photo views, so the two halves always
 * match.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to both photos. */
public class FilterTouchListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final Activity activity;

    public FilterTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.imageOne.setColorFilter(FilterListAdapter.filterAt(position));
        editor.imageTwo.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
