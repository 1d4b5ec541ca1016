// Stub: small working replacement for SuperSLiM's LayoutManager (not served here); called members only.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Stacks the adapter's lines (section headers and the rows of each section's grid) in one vertical scrolling column. */
public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
