// Stub: small working replacement for AndroidX CardView (not served here); a FrameLayout that lays out its children.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) { super(context, attrs); }
}
