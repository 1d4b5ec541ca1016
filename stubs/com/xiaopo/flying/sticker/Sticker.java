// Stub: small working replacement for the flying sticker library (not served here); called members only.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A picture placed on a StickerView; its matrix maps its own 0..width x 0..height box into the view. */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom as seen. */
    float[] corners() {
        float w = getWidth(), h = getHeight();
        float[] p = flipped ? new float[]{w, 0, 0, 0, w, h, 0, h} : new float[]{0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(p);
        return p;
    }
}
