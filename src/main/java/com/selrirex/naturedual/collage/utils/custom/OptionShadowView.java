/*
 * Draws a rounded diagonal gradient, from transparent at the top-left to gray at the bottom-right,
 * inside drawableBounds. setDrawableBounds stores the caller's rect as originalBounds and draws
 * into a copy. Otherwise onDraw creates the bounds once, running from shadowSize to the view's
 * size. setShadowSize moves the copy by shadowSize from originalBounds and redraws, but with no
 * original set it only affects bounds created later.
 */
package com.selrirex.naturedual.collage.utils.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class OptionShadowView extends View {
    public int shadowSize = 0;
    /**
     * Colour 0 is fully transparent, so the shadow fades in toward the bottom-right.
     */
    public GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[] {0,Color.GRAY});
    public Rect drawableBounds = null;

    public Rect originalBounds = null;

    public OptionShadowView(Context context) {
        super(context);
    }
    public OptionShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OptionShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void drawShadow(Canvas canvas) {
        shadowDrawable.setBounds(drawableBounds);
        shadowDrawable.setCornerRadius(5);
        shadowDrawable.draw(canvas);
    }

    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    public int getShadowSize() {
        return shadowSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() < 10  || getHeight() < 10) return;
        if(drawableBounds == null) {
            // Created only once, so later size or shadowSize changes do not alter it. For example,
            // shadowSize 8 on a 200x100 view gives (8, 8, 200, 100).
            drawableBounds = new Rect(shadowSize,shadowSize,getWidth(),getHeight());
        }
        drawShadow(canvas);
    }

    public void setDrawableBounds(Rect drawableBounds) {
        this.originalBounds = drawableBounds;
        // Only the copy is shifted later, so the caller's rect stays the fixed base for offsets.
        this.drawableBounds = new Rect(this.originalBounds);
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        if(this.drawableBounds != null && this.originalBounds != null) {
            // Offsets are measured from the original, not added up. For example, original (0, 0,
            // 100, 50) with size 6 gives (6, 6, 106, 56), and a later size of 2 gives (2, 2, 102,
            // 52).
            this.drawableBounds.left = this.originalBounds.left + shadowSize;
            this.drawableBounds.right = this.originalBounds.right + shadowSize;
            this.drawableBounds.top = this.originalBounds.top + shadowSize;
            this.drawableBounds.bottom = this.originalBounds.bottom + shadowSize;
        }
        invalidate();
    }
}
