// Stub: small working replacement for AndroidX ViewPager2 CompositePageTransformer (not served here); called members only.
package androidx.viewpager2.widget;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** Applies every added transformer, in order, to each page. */
public final class CompositePageTransformer implements ViewPager2.PageTransformer {
    private final List<ViewPager2.PageTransformer> transformers = new ArrayList<>();

    public void addTransformer(ViewPager2.PageTransformer transformer) { transformers.add(transformer); }

    @Override
    public void transformPage(View page, float position) {
        for (ViewPager2.PageTransformer t : transformers) t.transformPage(page, position);
    }
}
