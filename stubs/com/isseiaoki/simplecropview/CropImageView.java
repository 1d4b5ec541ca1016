// Stub: small working replacement for SimpleCropView's CropImageView (not served here); called members only.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/** Shows an image with its crop area outlined; the crop is the largest centred square (SQUARE mode). */
public class CropImageView extends ImageView {
    public enum CropMode { SQUARE }

    private Bitmap source;
    private CropMode mode = CropMode.SQUARE;
    private final Paint frame = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(3);
    }

    public void setCropMode(CropMode mode) { this.mode = mode; }

    /** Loading starts with execute(callback). */
    public LoadRequest load(Uri uri) { return new LoadRequest(uri); }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) { this.uri = uri; }

        /** Decodes the image, shows it, then reports to the callback. */
        public void execute(LoadCallback callback) {
            // Decodes on the calling thread, unlike SimpleCropView, which loads in the background.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IllegalArgumentException("Not an image: " + uri);
                source = bitmap;
                setImageBitmap(bitmap);
                if (callback != null) callback.onSuccess();
            } catch (Exception e) {
                if (callback != null) callback.onError(e);
            }
        }
    }

    /** The part of the loaded image inside the crop area; null before an image is loaded. */
    public Bitmap getCroppedBitmap() {
        if (source == null) return null;
        // Always the centred square; SimpleCropView crops the frame as the user moved it.
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || getDrawable() == null) return;
        RectF shown = new RectF(0, 0, source.getWidth(), source.getHeight());
        getImageMatrix().mapRect(shown);
        float side = Math.min(shown.width(), shown.height());
        float cx = shown.centerX() + getPaddingLeft(), cy = shown.centerY() + getPaddingTop();
        canvas.drawRect(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2, frame);
    }
}
