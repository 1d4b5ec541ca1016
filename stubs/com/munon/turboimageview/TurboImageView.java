// Stub: small working replacement for TurboImageView (not served here); called members only.
package com.munon.turboimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A transparent canvas over the picture: with no objects on it, a touch is a touch on the canvas. */
public class TurboImageView extends View {
    private TurboImageViewListener listener;
    private MultiTouchObject selected;

    public TurboImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(TurboImageViewListener listener) { this.listener = listener; }

    public void deselectAll() {
        selected = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            if (selected == null) listener.onCanvasTouched(); else listener.onImageObjectDropped();
        }
        return super.onTouchEvent(event);
    }
}
