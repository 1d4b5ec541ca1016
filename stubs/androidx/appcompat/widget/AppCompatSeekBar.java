// Stub: small working replacement for AndroidX AppCompatSeekBar (not served here); the framework SeekBar with its constructors.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatSeekBar extends android.widget.SeekBar {
    public AppCompatSeekBar(Context context) { super(context); }
    public AppCompatSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public AppCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
