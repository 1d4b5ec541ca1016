// Stub: small working replacement for AndroidX StaggeredGridLayoutManager (not served here); called members only.
package androidx.recyclerview.widget;

/** spanCount lanes; each item goes to the currently shortest lane. RecyclerView does the layout. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spans = spanCount;
        this.orientation = orientation;
        this.staggered = true;
    }
}
