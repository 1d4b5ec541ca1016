// Stub: small working replacement for the flying sticker library (not served here); called members only.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** An icon drawn on a corner of the selected sticker; gravity 0..3 = left-top, right-top, left-bottom, right-bottom. */
public class BitmapStickerIcon {
    private static final Paint BACKGROUND = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int gravity;
    final float radius;
    private final Drawable drawable;
    StickerIconEvent iconEvent;

    static {
        BACKGROUND.setColor(0x99000000);
    }

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        // Grows with the drawable; the library's default radius is a fixed 30.
        radius = Math.max(30f, drawable.getIntrinsicWidth() * 0.75f);
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, radius, BACKGROUND);
        int r = Math.round(radius * 0.6f);
        drawable.setBounds(Math.round(x) - r, Math.round(y) - r, Math.round(x) + r, Math.round(y) + r);
        drawable.draw(canvas);
    }
}
