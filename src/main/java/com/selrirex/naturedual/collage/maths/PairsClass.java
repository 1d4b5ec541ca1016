package com.selrirex.naturedual.collage.maths;

/** Pairs a cell of a CollageLayout (its index in shapeList) with the mask drawable that cuts the cell's photo to a shape. */
public class PairsClass {
    public int index;
    /**
     * Must be non-zero: getMaskForIndex reads 0 as "no mask".
     */
    public int maskResId;

    public PairsClass(int index, int maskResId) {
        this.index = index;
        this.maskResId = maskResId;
    }
}
