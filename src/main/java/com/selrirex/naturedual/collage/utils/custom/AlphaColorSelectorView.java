/*
 * A horizontal alpha slider for one fixed RGB colour. onDraw paints 154 strips whose alpha runs
 * from 255 at the left to 102 at the right, clamps the thumb position x to the strip length and
 * draws a ringed thumb filled with the colour from getSelectedColor. It then passes that colour to
 * the listener. Touch down and move events store the raw x and invalidate, so each drag step
 * redraws and notifies. setOriginalColor swaps the RGB while the thumb keeps its place.
 */
package com.selrirex.naturedual.collage.utils.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import color.chooser.ui.widget.listener.OnColorChangedListener;

import com.selrirex.naturedual.R;

@SuppressLint("ClickableViewAccessibility")
public class AlphaColorSelectorView extends AppCompatImageView {
    public float strokeWidth;
    public float smallRadius;
    public float largeRadius;
    public Paint p = new Paint();
    public OnColorChangedListener listener;
    public int borderColor;
    public int circleColor;
    public float x;

    public int red;
    public int green;
    public int blue;

    /**
     * Every constructor calls this. The stroke width set here also widens the fill pass, so
     * circles and strips grow by half a stroke.
     */
    public final void init() {
        circleColor = getContext().getResources().getColor(R.color.color_chooser_cirlce);
        smallRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_small);
        largeRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_large);
        borderColor = getContext().getResources().getColor(R.color.color_chooser_circle_border);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        strokeWidth = getContext().getResources().getDimension(R.dimen.stroke_width);
        p.setStrokeWidth(strokeWidth);
    }

    public AlphaColorSelectorView(Context context) {
        super(context);
        init();
    }

    public AlphaColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlphaColorSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public int getSelectedColor() {
        // Maps x linearly from alpha 255 at x == 0 down to 102 at x == width - 2 * largeRadius, as
        // the strips are drawn; e.g. width 300, largeRadius 20: x = 130 gives 255 - 153 * 130/260 = 178.
        int alpha = (int) (255 - ((255 - 102) * (x / (getWidth() - 2 * largeRadius))));
        // Clamp as a guard; onDraw keeps x in [0, width - 2*largeRadius].
        if (alpha < 102) {
            alpha = 102;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Views under 10 px wide draw no strips or thumb and send no notification.
        if (getWidth() < 10) return;
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        float okayLength = getWidth() - 2 * largeRadius;
        // The strip count is 255 - 102 + 1 = 154, so the strips exactly cover 0..okayLength. For
        // example, okayLength 260 gives strips about 1.69 px wide.
        float unitSize = (okayLength / (255 - 102 + 1));
        // Strips are vertically centred and 10 px shorter than the small circle's diameter (2 *
        // smallRadius - 10).
        float top = getHeight() / 2 - smallRadius + 5;
        float bottom = getHeight() / 2 + smallRadius - 5;
        for (int i = 255; i >= 102; i--) {
            float myX = unitSize * (255 - i);
            int color = Color.argb(i, red, green, blue);
            p.setColor(color);
            canvas.drawRect(myX, top, myX + unitSize, bottom, p);
        }
        // outer circle with colour of border stroke
        if (x > okayLength) {
            x = okayLength;
        }
        if (x < 0) {
            x = 0;
        }
        float y = getHeight() / 2;
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(borderColor);
        canvas.drawCircle(x, y, largeRadius, p);
        int selectedColor = getSelectedColor();
        p.setColor(selectedColor);
        canvas.drawCircle(x, y, smallRadius, p);

        // outlines of both circles
        p.setStyle(Paint.Style.STROKE);
        p.setColor(circleColor);
        canvas.drawCircle(x, y, largeRadius, p);
        canvas.drawCircle(x, y, smallRadius, p);

        // Runs on every draw, so the listener also fires for redraws not caused by touch, such as
        // after setOriginalColor.
        if(listener != null){
            listener.onColorChanged(selectedColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up, cancel and other actions fall through to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            x = event.getX();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The alpha of the given colour is dropped; alpha comes only from the thumb position.
     */
    public void setOriginalColor(int color) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        invalidate();
    }
}
