/*
 * A horizontal list: fill turns each adapter item into a child view, and onMeasure and onLayout
 * line the children up left to right from x 0. Touch handling turns sideways drags into scrolling,
 * and scrollTo keeps that scrolling inside the content. Any data change reported to the registered
 * observer rebuilds all children. A drag is taken from the children only once it passes the touch
 * slop, so a shorter tap still reaches the child's click listener, which calls performItemClick.
 */
package norvania.photoeditor.horizontalListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list laid out in one row that scrolls sideways; a tap on an entry goes to the item click listener. */
public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() { fill(); }
        @Override public void onInvalidated() { fill(); }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override public ListAdapter getAdapter() { return adapter; }

    @Override public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so a replaced adapter no longer
        // triggers fills.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    @Override public View getSelectedView() { return null; }

    @Override public void setSelection(int position) { }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            // A new view is requested for each item with no recycled view, and the item's position
            // is fixed in its click listener.
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is unspecified so each child takes its natural width, while the height
            // follows this view's own constraint.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // This re-clamps the scroll after the children change, for example when the list shrinks
        // below the old offset.
        scrollTo(getScrollX(), 0);
    }

    @Override public void scrollTo(int x, int y) {
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        // The offset stays between 0 and content minus width. With content of 1000 px in a 400 px
        // view, the offset can range from 0 to 600; content narrower than the view pins it at 0.
        super.scrollTo(Math.max(0, Math.min(x, content - getWidth())), 0);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { lastX = ev.getX(); dragging = false; }
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) dragging = true;
        // Returning true takes the rest of the gesture from the child under the finger.
        return dragging;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving left by 20 px (lastX 300, now 280) scrolls the view by 20.
            scrollBy((int) (lastX - ev.getX()), 0);
            lastX = ev.getX();
        }
        return true;
    }
}
