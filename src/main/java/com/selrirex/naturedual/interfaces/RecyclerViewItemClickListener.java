package com.selrirex.naturedual.interfaces;

import android.view.View;

// Click on a list item, with its adapter position.
public interface RecyclerViewItemClickListener {
    /**
     * position is the item's adapter position, as passed by the caller.
     */
    void onRecyclerViewItemClick(View view, int position);
}
