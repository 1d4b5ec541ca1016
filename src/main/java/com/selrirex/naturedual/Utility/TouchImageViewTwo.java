package com.selrirex.naturedual.Utility;

import android.content.Context;
import android.util.AttributeSet;

/** The second photo slot of the dual editors: the same pan and zoom view. */
public class TouchImageViewTwo extends TouchImageView {
    /**
     * Same behaviour as TouchImageView. Both constructors only pass through.
     */
    public TouchImageViewTwo(Context context) { super(context); }

    public TouchImageViewTwo(Context context, AttributeSet attrs) { super(context, attrs); }
}
