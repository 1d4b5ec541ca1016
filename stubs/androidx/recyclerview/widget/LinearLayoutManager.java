// Stub: small working replacement for AndroidX LinearLayoutManager (not served here); called members only.
package androidx.recyclerview.widget;

import android.content.Context;

/** One lane of items along the given orientation; RecyclerView does the layout. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any orientation is accepted; AndroidX throws IllegalArgumentException for unknown ones.
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }
}
