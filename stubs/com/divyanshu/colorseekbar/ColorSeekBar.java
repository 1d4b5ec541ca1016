// Stub: small working replacement for ColorSeekBar (not served here); called members only.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal colour gradient; touching or dragging along it reports the colour under the finger. */
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG), thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private float fraction;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb.setStyle(Paint.Style.STROKE);
        thumb.setStrokeWidth(4f);
        thumb.setColor(0xFF888888);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        bar.setShader(new LinearGradient(h / 2f, 0, w - h / 2f, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), pad = h / 2f, x = pad + fraction * Math.max(1, getWidth() - h);
        canvas.drawRoundRect(pad, h / 3f, getWidth() - pad, h * 2 / 3f, h / 6f, h / 6f, bar);
        canvas.drawCircle(x, pad, h / 2.5f, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 2f;
        fraction = Math.max(0f, Math.min(1f, (event.getX() - pad) / Math.max(1, getWidth() - 2 * pad)));
        if (listener != null) listener.onColorChangeListener(colorAt(fraction));
        invalidate();
        return true;
    }

    private static int colorAt(float fraction) {
        float f = fraction * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int color = 0xFF000000;
        for (int s = 0; s < 24; s += 8) {
            color |= Math.round((COLORS[i] >> s & 255) * (1 - t) + (COLORS[i + 1] >> s & 255) * t) << s;
        }
        return color;
    }
}
