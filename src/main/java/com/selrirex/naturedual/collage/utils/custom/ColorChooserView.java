/*
 * A colour picker that samples the gift_icon drawable, which init sets as the background. A touch
 * stores currentX/currentY and invalidates. onDraw clears the image or background if its bitmap
 * was recycled, clamps the point to the view and draws a ringed thumb. The thumb is filled with
 * the pixel under the point, read from a copy of the same resource scaled to the view size, and
 * that colour is sent to onColorPicked. The scaled copy is cached in cachedBitmap and rebuilt
 * whenever the view size changes.
 */
package com.selrirex.naturedual.collage.utils.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import color.chooser.ui.widget.listener.OnColorPickedListener;

import com.selrirex.naturedual.R;

@SuppressLint("ClickableViewAccessibility")
public class ColorChooserView extends AppCompatImageView {
    public float strokeWidth;
    public float smallRadius;
    public float largeRadius;
    public Paint p = new Paint();
    public OnColorPickedListener listener;
    public float currentX;
    public float currentY;
    public int borderColor;
    public int circleColor;
    public Bitmap cachedBitmap;

    public final void init() {
        smallRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_small);
        largeRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_large);
        borderColor = getContext().getResources().getColor(R.color.color_chooser_circle_border);
        circleColor = getContext().getResources().getColor(R.color.color_chooser_cirlce);
        setBackgroundResource(R.drawable.gift_icon);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        // Before any touch, the thumb sits at (largeRadius / 2, largeRadius / 2).
        currentX = largeRadius / 2;
        currentY = largeRadius / 2;
        strokeWidth = getContext().getResources().getDimension(R.dimen.stroke_width);
        p.setStrokeWidth(strokeWidth);
    }

    public ColorChooserView(Context context) {
        super(context);
        init();
    }

    public ColorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns the last touch position, which stays unclamped until the next onDraw.
     */
    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getSelectedColor() {
        // If decoding or scaling runs out of memory, the error is caught and the method returns 0,
        // a fully transparent colour.
        try {
            if (cachedBitmap == null || cachedBitmap.getWidth() != getWidth() || cachedBitmap.getHeight() != getHeight()) {
                // Decoded lazily once the view has a size, and again after the size changes.
                Bitmap recentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gift_icon);
                // The copy is scaled to exactly the view size, so view coordinates map one-to-one
                // to pixel coordinates.
                cachedBitmap = Bitmap.createScaledBitmap(recentBitmap, getWidth(), getHeight(), false);
                // createScaledBitmap may return its source when the size already matches, so the
                // source is recycled only when it is a separate bitmap.
                if (recentBitmap != cachedBitmap) {
                    recentBitmap.recycle();
                }
            }
            // onDraw allows currentX to equal getWidth(), one past the last column, so the index
            // is capped at width - 1. For example, width 300 and currentX 300 read column 299.
            // Negative values read column 0.
            int pixel_x = Math.min((int) (Math.max(currentX, 0)), cachedBitmap.getWidth() - 1);
            int pixel_y = Math.min((int) (Math.max(currentY, 0)), cachedBitmap.getHeight() - 1);
            return cachedBitmap.getPixel(pixel_x, pixel_y);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap makes Canvas throw, so a recycled image or background is
        // replaced before super.onDraw.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                setImageBitmap(null);
            }
        }

        drawable = getBackground();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null && bitmap.isRecycled()) {
                setBackgroundColor(Color.TRANSPARENT);
            }
        }

        super.onDraw(canvas);
        // Narrow views skip the thumb, sampling and notification.
        if(getWidth() < 10  && getWidth() < 10) return;
        // outer circle with colour of border stroke
        if (currentX < 0) {
            currentX = 0;
        }
        if (currentX > getWidth()) {
            currentX = getWidth();
        }
        if (currentY < 0) {
            currentY = 0;
        }
        if (currentY > getHeight()) {
            currentY = getHeight();
        }
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(borderColor);
        canvas.drawCircle(currentX, currentY, largeRadius, p);
        // The sample is taken after clamping, so it matches where the thumb is drawn.
        int selectedColor = getSelectedColor();
        p.setColor(selectedColor);
        canvas.drawCircle(currentX, currentY, smallRadius, p);

        // outlines of both circles
        p.setStyle(Paint.Style.STROKE);
        p.setColor(circleColor);
        canvas.drawCircle(currentX, currentY, largeRadius, p);
        canvas.drawCircle(currentX, currentY, smallRadius, p);

        // Fires on every draw, not only after touches.
        if (listener != null) {
            listener.onColorPicked(selectedColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = event.getX();
            currentY = event.getY();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

}
