// Stub: small working replacement for the flying sticker library (not served here); called members only.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. Unless locked, touching a sticker selects it (border and icons
 * shown) and dragging moves it; touching an icon runs its event. Constrained keeps the centre inside.
 */
public class StickerView extends FrameLayout {
    /**
     * Only single-finger touches are handled: there is no two-finger pinch to zoom or rotate and
     * no listener for sticker events, unlike the library's StickerView, which supports both.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private Sticker current;
    private BitmapStickerIcon activeIcon;
    private boolean locked, constrained;
    private float downX, downY, centerX, centerY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        border.setColor(0xCCFFFFFF);
        border.setStrokeWidth(2f);
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, 1);
    }

    /** position: 1 centre, or a sum of 2 top, 4 bottom, 8 left, 16 right. */
    public StickerView addSticker(Sticker sticker, int position) {
        stickers.add(sticker);
        current = sticker;
        if (isLaidOut()) place(sticker, position);
        else post(() -> place(sticker, position));
        invalidate();
        return this;
    }

    /** Scales the sticker to half the view's fitting size and centres it on the chosen spot. */
    private void place(Sticker s, int position) {
        float w = getWidth(), h = getHeight(), sw = s.getWidth(), sh = s.getHeight();
        if (w <= 0 || h <= 0) return;
        float k = Math.min(w / sw, h / sh) / 2f;
        float x = (position & 8) != 0 ? w / 4 : (position & 16) != 0 ? w * 3 / 4 : w / 2;
        float y = (position & 2) != 0 ? h / 4 : (position & 4) != 0 ? h * 3 / 4 : h / 2;
        s.matrix.setScale(k, k);
        s.matrix.postTranslate(x - sw * k / 2, y - sh * k / 2);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (current == null || locked) return;
        float[] p = current.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7], p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, border);
        for (BitmapStickerIcon icon : icons) icon.draw(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1]);
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        float[] p = current.corners();
        for (BitmapStickerIcon icon : icons) {
            float dx = x - p[icon.gravity * 2], dy = y - p[icon.gravity * 2 + 1];
            if (dx * dx + dy * dy <= icon.radius * icon.radius) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !locked && e.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(e.getX(), e.getY()) != null || stickerAt(e.getX(), e.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) return super.onTouchEvent(e);
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                activeIcon = iconAt(x, y);
                if (activeIcon == null) current = stickerAt(x, y);
                invalidate();
                if (current == null) return false;
                downMatrix.set(current.matrix);
                float[] c = {current.getWidth() / 2f, current.getHeight() / 2f};
                current.matrix.mapPoints(c);
                centerX = c[0];
                centerY = c[1];
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                if (activeIcon != null) {
                    if (activeIcon.iconEvent != null) activeIcon.iconEvent.onActionMove(this, e);
                } else {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    constrain();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null && activeIcon.iconEvent != null && current != null) activeIcon.iconEvent.onActionUp(this, e);
                activeIcon = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void constrain() {
        if (!constrained) return;
        float[] c = {current.getWidth() / 2f, current.getHeight() / 2f};
        current.matrix.mapPoints(c);
        float dx = c[0] < 0 ? -c[0] : Math.min(0, getWidth() - c[0]);
        float dy = c[1] < 0 ? -c[1] : Math.min(0, getHeight() - c[1]);
        current.matrix.postTranslate(dx, dy);
    }

    /**
     * No listener is told of the removal and nothing is returned, unlike the library, where this
     * reports whether a sticker was removed.
     */
    void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    /**
     * Always mirrors horizontally, whereas the library's flip takes a direction flag for
     * horizontal or vertical.
     */
    void flipCurrentSticker() {
        current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        current.flipped = !current.flipped;
        invalidate();
    }

    /** Scales and turns the selected sticker about its centre as the icon is dragged. */
    void zoomAndRotateCurrentSticker(MotionEvent e) {
        double d0 = Math.hypot(downX - centerX, downY - centerY), d = Math.hypot(e.getX() - centerX, e.getY() - centerY);
        if (d0 == 0) return;
        float k = (float) (d / d0);
        double turn = Math.atan2(e.getY() - centerY, e.getX() - centerX) - Math.atan2(downY - centerY, downX - centerX);
        current.matrix.set(downMatrix);
        current.matrix.postScale(k, k, centerX, centerY);
        current.matrix.postRotate((float) Math.toDegrees(turn), centerX, centerY);
    }
}
