/*
 * Scales the picture to cover the view whenever the drawable or the view size changes. After that
 * it follows the user's fingers through one shared Matrix: one-finger drags add translations, and
 * pinches add scaling around the gesture focus.
 */
package com.selrirex.naturedual.Utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture fills the view when set and can then be moved with one finger and
 * zoomed with two (matrix scaling); a disabled view ignores touches.
 */
public class TouchImageView extends ImageView {
    /**
     * The single transform for the picture: fill resets it with setScale, and the gesture handlers
     * append to it.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context) { this(context, null); }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fill();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fill();
    }

    /** Scales the picture to cover the view, centred. */
    private void fill() {
        Drawable d = getDrawable();
        // imageMatrix can be null only while the superclass constructor runs, before field
        // initializers. A width of 0 means the view is not laid out yet, and onSizeChanged will
        // call fill later.
        if (d == null || imageMatrix == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        // Example: a 1080×1080 view and a 2000×1000 picture give k = max(0.54, 1.08) = 1.08, an x
        // offset of (1080 - 2160) / 2 = -540, and a y offset of 0.
        float k = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        imageMatrix.setScale(k, k);
        imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * k) / 2f, (getHeight() - d.getIntrinsicHeight() * k) / 2f);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getDrawable() == null) return false;
        scaleDetector.onTouchEvent(event);
        // Drags only with a single pointer and no pinch in progress, so a pinch does not also move
        // the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        // The position is recorded on every event, including ACTION_DOWN, so the first move is
        // measured from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
