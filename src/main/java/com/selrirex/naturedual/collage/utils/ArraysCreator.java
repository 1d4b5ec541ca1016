package com.selrirex.naturedual.collage.utils;

import com.selrirex.naturedual.R;

// Resource lists of the editors. Border 0 stands for "no border".
public class ArraysCreator {
    /**
     * Border positions index this array, so border_0 must stay first.
     */
    public static int[] borderResources = {R.drawable.border_0, R.drawable.border_1, R.drawable.border_2,
            R.drawable.border_3, R.drawable.border_4, R.drawable.border_5};
}
