// Stub: small working replacement for AndroidX DrawerLayout (not served here); called members only.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Content plus drawers: a child whose layout_gravity is start/left (or end/right) is a drawer,
 * hidden while closed and shown over the content (behind a scrim) while open.
 */
public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> listeners = new ArrayList<>();
    private int scrimColor = 0x99000000;
    private View openDrawer;

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public interface DrawerListener {
        /**
         * There are only slide and closed callbacks. AndroidX listeners also get onDrawerOpened
         * and onDrawerStateChanged.
         */
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerClosed(View drawerView);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override public void onDrawerSlide(View drawerView, float slideOffset) {}
        @Override public void onDrawerClosed(View drawerView) {}
    }

    public void addDrawerListener(DrawerListener listener) { listeners.add(listener); }

    public void setScrimColor(int color) { scrimColor = color; invalidate(); }
    public int getScrimColor() { return scrimColor; }

    private boolean isDrawer(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        // Start and end are taken as left and right regardless of layout direction, unlike
        // AndroidX, which resolves them by direction.
        int h = g == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : g & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT || h == Gravity.RIGHT;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(child == openDrawer ? VISIBLE : INVISIBLE);
    }

    public boolean isDrawerOpen(View drawer) { return drawer != null && drawer == openDrawer; }

    public void openDrawer(View drawer) {
        if (!isDrawer(drawer)) throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        if (openDrawer == drawer) return;
        if (openDrawer != null) closeDrawer(openDrawer);
        openDrawer = drawer;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        invalidate();
        // Opening is instant, with a single slide offset of 1, where AndroidX animates the drawer
        // and reports offsets along the way.
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerSlide(drawer, 1f);
    }

    public void closeDrawer(View drawer) {
        if (drawer == null || openDrawer != drawer) return;
        openDrawer = null;
        drawer.setVisibility(INVISIBLE);
        invalidate();
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerSlide(drawer, 0f);
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerClosed(drawer);
    }

    /** A touch on the content while a drawer is open closes the drawer. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (openDrawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (ev.getX() < openDrawer.getLeft() || ev.getX() >= openDrawer.getRight())) {
            closeDrawer(openDrawer);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean r = super.drawChild(canvas, child, drawingTime);
        if (openDrawer != null && child != openDrawer && !isDrawer(child)) canvas.drawColor(scrimColor);
        return r;
    }
}
