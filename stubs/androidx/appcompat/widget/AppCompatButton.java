// Stub: small working replacement for AndroidX AppCompatButton (not served here); the framework Button with its constructors.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatButton extends android.widget.Button {
    public AppCompatButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
