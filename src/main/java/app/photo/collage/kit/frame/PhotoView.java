package app.photo.collage.kit.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import app.photo.collage.kit.util.view.ImageItemView;
import image.editor.utils.BitmapUtils;

/** The photo of one slot of a CollageView, shown centre-cropped. */
public class PhotoView extends ImageView {
    private final PhotoItem photoItem;
    private Bitmap image;
    /**
     * Set by ImageItemView's constructor; visible only while image is null.
     */
    public ImageItemView quickActionView;

    public PhotoView(Context context, PhotoItem photoItem) {
        super(context);
        this.photoItem = photoItem;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PhotoItem getPhotoItem() {
        return photoItem;
    }

    public Bitmap getImage() {
        return image;
    }

    /** Loads the photo at path into this slot; an empty or unreadable path leaves the slot empty. */
    public void setImagePath(String path) {
        Bitmap old = image;
        // The path is stored before loading, so it is kept even if the load fails.
        photoItem.imagePath = path;
        image = BitmapUtils.loadBitmap(getContext(), path);
        setImageBitmap(image);
        // The old bitmap is recycled only after the view holds the new one, so the ImageView never
        // shows a recycled bitmap.
        if (old != null) old.recycle();
        if (quickActionView != null) quickActionView.setVisibility(image == null ? View.VISIBLE : View.GONE);
    }

    public void recycle() {
        // Detach before recycling. photoItem.imagePath is left unchanged.
        setImageBitmap(null);
        if (image != null) image.recycle();
        image = null;
    }

    /** Draws bitmap into dst, cropped at its centre to dst's aspect ratio. */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, RectF dst, Paint paint) {
        // Bitmap 400x200 into a 100x100 dst: scale = max(0.25, 0.5) = 0.5, source 200x200 at x
        // 100, y 0, which is the middle square.
        float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
        int w = Math.round(dst.width() / scale), h = Math.round(dst.height() / scale);
        int x = (bitmap.getWidth() - w) / 2, y = (bitmap.getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, new Rect(x, y, x + w, y + h), dst, paint);
    }
}
