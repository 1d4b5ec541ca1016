package app.photo.collage.kit.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The layer drawn over the collage; createImage renders it at the output scale. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }

    public Bitmap createImage(float scale) {
        // Math.max(1, …) because createBitmap rejects a zero size, as with a view that has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(getWidth() * scale)), Math.max(1, Math.round(getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled, draw() at view size fills the larger bitmap.
        canvas.scale(scale, scale);
        draw(canvas);
        return bitmap;
    }
}
