// Stub: small working replacement for AndroidX Toolbar (not served here); the framework Toolbar with its constructors.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike AndroidX's own ViewGroup, this is the framework Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) { super(context, attrs); }
}
