package com.selrirex.naturedual.collage.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

// One mirror layout: the part of the photo used (srcRect), where its 2 or 4 copies go (rect1..4),
// the mirror matrix of each copy after the first, how a drag moves the part (touchMode) and the
// area the whole layout covers (rectTotalArea).
public class AllMirrorEffectsImageClass {
    public int count;
    public RectF rect1, rect2, rect3, rect4;
    public Matrix matrix1, matrix2, matrix3;
    public int touchMode;
    public RectF rectTotalArea;
    private RectF srcRect;
    private final Rect drawBitmapSrc = new Rect();

    public AllMirrorEffectsImageClass(int count, RectF srcRect, RectF rect1, RectF rect2, RectF rect3, RectF rect4,
                                      Matrix matrix1, Matrix matrix2, Matrix matrix3, int touchMode, RectF rectTotalArea) {
        // The two-copy constructor sets the shared fields, then the third and fourth copies are
        // added.
        this(count, srcRect, rect1, rect2, matrix1, touchMode, rectTotalArea);
        this.rect3 = rect3;
        this.rect4 = rect4;
        this.matrix2 = matrix2;
        this.matrix3 = matrix3;
    }

    /**
     * Two-copy layouts leave rect3, rect4, matrix2 and matrix3 null.
     */
    public AllMirrorEffectsImageClass(int count, RectF srcRect, RectF rect1, RectF rect2, Matrix matrix1,
                                      int touchMode, RectF rectTotalArea) {
        this.count = count;
        this.rect1 = rect1;
        this.rect2 = rect2;
        this.matrix1 = matrix1;
        this.touchMode = touchMode;
        this.rectTotalArea = rectTotalArea;
        // Goes through setSrcRect so drawBitmapSrc is filled from the start.
        setSrcRect(srcRect);
    }

    public RectF getSrcRect() {
        return srcRect;
    }

    public void setSrcRect(RectF srcRect) {
        this.srcRect = srcRect;
        // srcRect must not be null: updateBitmapSrc rounds it at once.
        updateBitmapSrc();
    }

    public Rect getDrawBitmapSrc() {
        return drawBitmapSrc;
    }

    // Rounds the (possibly dragged) source part to the pixel rect the copies are drawn from.
    public void updateBitmapSrc() {
        srcRect.round(drawBitmapSrc);
    }
}
