// Stub: small working replacement for AndroidX ViewPager2 MarginPageTransformer (not served here); called members only.
package androidx.viewpager2.widget;

import android.view.View;

/** Keeps marginPx between neighbouring pages by shifting each page by marginPx per page of distance. */
public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int marginPx;

    public MarginPageTransformer(int marginPx) { this.marginPx = marginPx; }

    @Override
    public void transformPage(View page, float position) { page.setTranslationX(marginPx * position); }
}
