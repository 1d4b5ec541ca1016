// Stub: small working replacement for Material NavigationView (not served here); a FrameLayout holding the drawer's views.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context, AttributeSet attrs) { super(context, attrs); }
}
