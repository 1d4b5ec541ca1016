/*
 * Scroll observer for PrivacyPolicy that sets scrolledToEnd and calls enableDontAgree once the
 * bottom of the scroll view's content falls inside the visible area.
 */
package app.common.base;

import android.view.View;
import android.view.ViewTreeObserver;
import com.selrirex.naturedual.PrivacyPolicy;

/** Marks the policy as read once its text is scrolled to the end. */
public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final PrivacyPolicy activity;

    public ScrollListener(PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        View child = activity.scrollView.getChildAt(0);
        // For example, content bottom 2000, scrollY 1200, height 900 and bottom padding 100 give
        // 2000 <= 2000, so the end counts as reached; the check runs again on every later scroll
        // at the end.
        if (child != null && child.getBottom() <= activity.scrollView.getScrollY() + activity.scrollView.getHeight() - activity.scrollView.getPaddingBottom()) {
            activity.scrolledToEnd = true;
            activity.enableDontAgree();
        }
    }
}
