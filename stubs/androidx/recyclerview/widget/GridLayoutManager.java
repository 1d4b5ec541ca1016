// Stub: small working replacement for AndroidX GridLayoutManager (not served here); called members only.
package androidx.recyclerview.widget;

import android.content.Context;

/** Rows (or columns) of spanCount equal cells; RecyclerView does the layout. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) { this(context, spanCount, VERTICAL, false); }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A spanCount below 1 is accepted here; AndroidX throws IllegalArgumentException.
        this.spans = spanCount;
    }

    /** Every item here takes one span. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {}

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
