package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import core.app.base.RecyclerItemTouchListener;
import core.app.base.adapter.FilterListAdapter;

/** Applies the tapped filter to both photos. */
public class FilterTouchListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final Activity a;

    public FilterTouchListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        DualFrameActivity d = (DualFrameActivity) a;
        d.imageOne.setColorFilter(FilterListAdapter.filterAt(position));
        d.imageTwo.setColorFilter(FilterListAdapter.filterAt(position));
    }
}
