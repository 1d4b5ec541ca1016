// Stub: small working replacement for AndroidX RecyclerView (not served here); called members only.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/** Creates and binds one holder per adapter item (no pool, no off-screen recycling), lays them out in the layout manager's lanes, scrolls by drag. */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1, NO_POSITION = -1;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeListener;
    private final int slop;
    private Adapter adapter;
    private LayoutManager layout;
    private int contentEnd, pendingPosition = NO_POSITION;
    private float downPos, lastPos;
    private boolean dragging;

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Size always comes from the measure spec here, so there is no re-measure to skip. */
    public void setHasFixedSize(boolean hasFixedSize) {}

    public LayoutManager getLayoutManager() { return layout; }
    public void setLayoutManager(LayoutManager layoutManager) { layout = layoutManager; scrollTo(0, 0); sync(); }

    public Adapter getAdapter() { return adapter; }
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.hosts.remove(this);
        removeAllViews();
        holders.clear();
        scrollTo(0, 0);
        adapter = newAdapter;
        if (adapter != null) adapter.hosts.add(this);
        sync();
    }

    public void scrollToPosition(int position) {
        pendingPosition = position;
        if (isLaidOut() && !isLayoutRequested()) applyPending(); else requestLayout();
    }

    /**
     * Rebinds every item after a data-set change. Like the real widget, nothing is created until both an adapter
     * and a layout manager are set, and a holder marked non-recyclable is dropped and replaced by a fresh one.
     */
    @SuppressWarnings("unchecked")
    void sync() {
        int n = adapter == null || layout == null ? 0 : adapter.getItemCount();
        List<ViewHolder> old = new ArrayList<>(holders);
        for (ViewHolder h : old) h.position = NO_POSITION;
        holders.clear();
        removeAllViews();
        for (int i = 0; i < n; i++) {
            // Every holder is created with view type 0, and the adapter is never asked for a view
            // type; the real widget passes getItemViewType(position), which is 0 only by default.
            holders.add(i < old.size() && old.get(i).recyclable ? old.get(i) : adapter.onCreateViewHolder(this, 0));
            bind(i);
            addView(holders.get(i).itemView);
        }
        requestLayout();
    }

    void rebind(int position) {
        if (position < 0 || position >= holders.size()) return;
        bind(position);
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void bind(int i) {
        ViewHolder h = holders.get(i);
        h.position = i;
        adapter.onBindViewHolder(h, i);
    }

    private boolean vertical() { return layout == null || layout.orientation == VERTICAL; }
    private int spans() { return layout == null ? 1 : Math.max(1, layout.spans); }
    private int mainScroll() { return vertical() ? getScrollY() : getScrollX(); }
    private int maxScroll() { return Math.max(0, contentEnd - (vertical() ? getHeight() : getWidth())); }

    private void scrollClamped(int to) {
        to = Math.max(0, Math.min(to, maxScroll()));
        if (vertical()) scrollTo(0, to); else scrollTo(to, 0);
    }

    private void applyPending() {
        int p = pendingPosition;
        pendingPosition = NO_POSITION;
        if (p < 0 || p >= holders.size()) return;
        View v = holders.get(p).itemView;
        // The item is brought to the start edge, clamped to the scroll range, even when it is
        // already visible; LinearLayoutManager instead scrolls the least amount that makes it
        // visible.
        scrollClamped(vertical() ? v.getTop() - getPaddingTop() : v.getLeft() - getPaddingLeft());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int crossSpec = v ? widthSpec : heightSpec, mainSpec = v ? heightSpec : widthSpec;
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = v ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec), mainMode = MeasureSpec.getMode(mainSpec);
        int lane = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans();
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        int laneSpec = MeasureSpec.makeMeasureSpec(lane, crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int maxCross = 0;
        for (ViewHolder h : holders) {
            View c = h.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cm = v ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mm = v ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int lc = v ? lp.width : lp.height, lm = v ? lp.height : lp.width;
            int cs = getChildMeasureSpec(laneSpec, cm, lc);
            int ms = lm == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mm), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), mm, lm);
            if (v) c.measure(cs, ms); else c.measure(ms, cs);
            maxCross = Math.max(maxCross, (v ? c.getMeasuredWidth() : c.getMeasuredHeight()) + cm);
        }
        if (crossMode == MeasureSpec.UNSPECIFIED) lane = maxCross;
        int cross = resolveSize(maxCross * spans() + crossPad, crossSpec);
        int main = resolveSize(arrange(lane, 0, false), mainSpec);
        setMeasuredDimension(v ? cross : main, v ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean v = vertical();
        int lane = (v ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom()) / spans();
        contentEnd = arrange(lane, 0, false);
        arrange(lane, contentEnd - (v ? getPaddingBottom() : getPaddingRight()), true);
        scrollClamped(mainScroll());
        applyPending();
    }

    /** Places items in lanes (rows of spanCount, or the shortest lane when staggered); returns the content end incl. padding. */
    private int arrange(int lane, int lastEnd, boolean apply) {
        boolean v = vertical(), stagger = layout != null && layout.staggered, reverse = layout != null && layout.reverse;
        int spans = spans(), start = v ? getPaddingTop() : getPaddingLeft(), crossStart = v ? getPaddingLeft() : getPaddingTop();
        int[] ends = new int[spans];
        java.util.Arrays.fill(ends, start);
        int rowStart = start, rowEnd = start;
        for (int i = 0; i < holders.size(); i++) {
            View c = holders.get(i).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int s = 0;
            if (stagger) { for (int k = 1; k < spans; k++) if (ends[k] < ends[s]) s = k; }
            else { s = i % spans; if (s == 0) rowStart = rowEnd; }
            int m0 = stagger ? ends[s] : rowStart, w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            int size = v ? h + lp.topMargin + lp.bottomMargin : w + lp.leftMargin + lp.rightMargin;
            ends[s] = m0 + size;
            rowEnd = Math.max(rowEnd, ends[s]);
            if (!apply) continue;
            int m = reverse ? start + lastEnd - (m0 + size) : m0, x0 = crossStart + s * lane;
            int x = v ? x0 + lp.leftMargin : m + lp.leftMargin, y = v ? m + lp.topMargin : x0 + lp.topMargin;
            c.layout(x, y, x + w, y + h);
        }
        int end = start;
        for (int e : ends) end = Math.max(end, e);
        return end + (v ? getPaddingBottom() : getPaddingRight());
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) { touchListeners.add(listener); }

    /** The item view under (x, y) in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float cx = x + getScrollX(), cy = y + getScrollY();
            if (cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) return c;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h.position;
        return NO_POSITION;
    }

    /** Holders are not pooled here (one per item), so there is nothing to clear. */
    public RecycledViewPool getRecycledViewPool() { return new RecycledViewPool(); }

    public static class RecycledViewPool {
        public void clear() {}
    }

    /** Item touch listeners see each event first; one that intercepts gets the rest of the gesture. */
    private boolean listenersIntercept(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) activeListener = null;
        if (activeListener != null) {
            activeListener.onTouchEvent(this, e);
            return true;
        }
        for (OnItemTouchListener l : touchListeners) if (l.onInterceptTouchEvent(this, e)) { activeListener = l; return true; }
        return false;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return listenersIntercept(e) || drag(e, false); }
    @Override public boolean onTouchEvent(MotionEvent e) { if (!listenersIntercept(e)) drag(e, true); return true; }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * Nothing here calls this; the real widget forwards each
         * requestDisallowInterceptTouchEvent to its item touch listeners.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private boolean drag(MotionEvent e, boolean own) {
        float pos = vertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = lastPos = pos;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(pos - downPos) > slop && maxScroll() > 0) {
                    dragging = true;
                    lastPos = pos;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && own) {
                    scrollClamped(mainScroll() + (int) (lastPos - pos));
                    lastPos = pos;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting the finger just ends the drag; there is no fling, unlike the real widget,
            // which keeps scrolling with the release velocity.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Children get plain MarginLayoutParams; the real widget gives its own
     * RecyclerView.LayoutParams, a MarginLayoutParams subclass made by the layout manager.
     */
    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }
    @Override protected LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
    @Override protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }
    @Override protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> hosts = new ArrayList<>();
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public final void notifyDataSetChanged() { for (RecyclerView rv : new ArrayList<>(hosts)) rv.sync(); }
        public final void notifyItemChanged(int position) { for (RecyclerView rv : new ArrayList<>(hosts)) rv.rebind(position); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        boolean recyclable = true;
        public ViewHolder(View itemView) { this.itemView = itemView; }
        public final int getAdapterPosition() { return position; }
        /**
         * The last call wins here; the real holder counts calls, so each setIsRecyclable(false)
         * must be matched by a later setIsRecyclable(true).
         */
        public final void setIsRecyclable(boolean recyclable) { this.recyclable = recyclable; }
    }

    /** Base: one vertical column. Subclasses set orientation, span count, reverse and staggering. */
    public abstract static class LayoutManager {
        int orientation = VERTICAL, spans = 1;
        boolean reverse, staggered;
    }
}
