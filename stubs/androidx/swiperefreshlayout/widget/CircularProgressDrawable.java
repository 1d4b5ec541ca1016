// Stub: small working replacement for AndroidX CircularProgressDrawable (not served here); called members only.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A spinning arc, centred in its bounds, redrawn from the clock while running. */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1332;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerRadius;
    private boolean running;
    private long startTime;

    public CircularProgressDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF000000);
    }

    /** Stroke width in pixels. */
    public void setStrokeWidth(float strokeWidth) { paint.setStrokeWidth(strokeWidth); invalidateSelf(); }
    public float getStrokeWidth() { return paint.getStrokeWidth(); }

    /** Radius of the arc's centre line in pixels (0: fit the bounds). */
    public void setCenterRadius(float centerRadius) { this.centerRadius = centerRadius; invalidateSelf(); }
    public float getCenterRadius() { return centerRadius; }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override public void stop() { running = false; invalidateSelf(); }
    @Override public boolean isRunning() { return running; }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = centerRadius > 0 ? centerRadius
                : Math.min(b.width(), b.height()) / 2f - paint.getStrokeWidth();
        float fraction = running ? ((SystemClock.uptimeMillis() - startTime) % TURN_MS) / (float) TURN_MS : 0f;
        RectF oval = new RectF(b.exactCenterX() - r, b.exactCenterY() - r, b.exactCenterX() + r, b.exactCenterY() + r);
        float sweep = 20f + 250f * (float) Math.abs(Math.sin(Math.PI * fraction));
        canvas.drawArc(oval, 360f * fraction - 90f, sweep, false, paint);
        if (running) invalidateSelf();
    }

    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
