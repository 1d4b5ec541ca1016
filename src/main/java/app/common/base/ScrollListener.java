package app.common.base;

import android.view.View;
import android.view.ViewTreeObserver;
import com.selrirex.naturedual.PrivacyPolicy;

/** Marks the policy as read once its text is scrolled to the end. */
public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final PrivacyPolicy a;

    public ScrollListener(PrivacyPolicy a) {
        this.a = a;
    }

    @Override
    public void onScrollChanged() {
        View child = a.scrollView.getChildAt(0);
        if (child != null && child.getBottom() <= a.scrollView.getScrollY() + a.scrollView.getHeight() - a.scrollView.getPaddingBottom()) {
            a.scrolledToEnd = true;
            a.enableDontAgree();
        }
    }
}
