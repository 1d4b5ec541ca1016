package com.selrirex.naturedual.collage.maths;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One layout: a polygon per cell in canvas pixels, drawn in list order (a later cell lies over an
 * earlier one), the masks of masked cells, and the clear cell, which lies over the others and is
 * set off from them by a gap of background colour.
 */
public class CollageLayout {
    public ArrayList<PointF[]> shapeList;
    public ArrayList<PairsClass> pairsClassList = new ArrayList<>();
    /**
     * -1 means the layout has no clear cell.
     */
    private int clearIndex = -1;

    public CollageLayout(ArrayList<PointF[]> shapeList) {
        this.shapeList = shapeList;
    }

    public void setClearIndex(int clearIndex) {
        this.clearIndex = clearIndex;
    }

    public int getClearIndex() {
        return clearIndex;
    }

    /** The mask drawable of the cell at index, or 0 when the cell keeps its polygon's shape. */
    public int getMaskForIndex(int index) {
        for (PairsClass pair : pairsClassList) {
            if (pair.index == index) return pair.maskResId;
        }
        return 0;
    }
}
