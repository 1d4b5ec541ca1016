/*
 * Builds one PhotoView per template slot, each sized and placed from the slot's fractional bounds,
 * with an add button of the same size stacked above it. The photo list passed in is kept by
 * reference, so loading or clearing a photo writes its path back into the caller's PhotoItem.
 * build must run before createImage, which reuses the recorded size and scale to paint the
 * background art and every loaded photo into one bitmap. recycleImages frees those bitmaps when
 * the collage is done.
 */
package app.photo.collage.kit.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.photo.collage.kit.util.view.ImageItemView;

/**
 * Lays photos into the slots of a template over its art (or a chosen background). A tap on a photo
 * selects it, a long press clears it, and the button over an empty slot asks for a photo.
 */
public class CollageView extends RelativeLayout {
    public interface OnQuickActionClickListener {
        void onQuickActionSelected(ImageItemView quickActionView);

        void onPhotoItemCleared(PhotoView photoView);

        void onPhotoItemSelected(PhotoView photoView);
    }

    private final List<PhotoItem> photoItems;
    private final ArrayList<PhotoView> photoViews = new ArrayList<>();
    private Bitmap templateImage;
    private Bitmap backgroundImage;
    private OnQuickActionClickListener listener;
    /**
     * Size given to build; createImage multiplies it by outputScale.
     */
    private int viewWidth, viewHeight;
    private float outputScale = 1f;

    public CollageView(Context context, List<PhotoItem> photoItems, Bitmap templateImage) {
        super(context);
        this.photoItems = photoItems;
        this.templateImage = templateImage;
    }

    public void setQuickActionClickListener(OnQuickActionClickListener listener) {
        this.listener = listener;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        // A null background falls back to the template art; with both null the view has no
        // background.
        Bitmap art = backgroundImage != null ? backgroundImage : templateImage;
        setBackground(art == null ? null : new BitmapDrawable(getResources(), art));
    }

    public void build(int width, int height, float outputScale) {
        viewWidth = width;
        viewHeight = height;
        this.outputScale = outputScale;
        // Drops the views of any earlier build so slots are not doubled.
        removeAllViews();
        photoViews.clear();
        for (PhotoItem item : photoItems) {
            // Example: a slot from 0.03 to 0.47 across a 1000-pixel width gets width 440 and left
            // margin 30.
            LayoutParams params = new LayoutParams(Math.round(item.bound.width() * width), Math.round(item.bound.height() * height));
            params.leftMargin = Math.round(item.bound.left * width);
            params.topMargin = Math.round(item.bound.top * height);
            final PhotoView photoView = new PhotoView(getContext(), item);
            // Created before setImagePath because its constructor links itself to photoView, which
            // lets setImagePath hide it once a photo loads.
            final ImageItemView addView = new ImageItemView(getContext(), photoView);
            photoView.setOnClickListener(v -> {
                if (listener != null) listener.onPhotoItemSelected(photoView);
            });
            photoView.setOnLongClickListener(v -> {
                // Frees the bitmap, then setImagePath(null) clears the stored path and shows the
                // add button again.
                photoView.recycle();
                photoView.setImagePath(null);
                if (listener != null) listener.onPhotoItemCleared(photoView);
                return true;
            });
            addView.setOnClickListener(v -> {
                if (listener != null) listener.onQuickActionSelected(addView);
            });
            addView(photoView, params);
            // Added after the photo so it draws on top, with its own copy of the same size and
            // position.
            addView(addView, new LayoutParams(params));
            photoView.setImagePath(item.imagePath);
            photoViews.add(photoView);
        }
    }

    /** Renders the art and the photos at outputScale times the view size. */
    public Bitmap createImage() {
        // With a 1000x1000 build and outputScale 2 the result is 2000x2000; without build both
        // sizes are 0 and createBitmap throws.
        int w = Math.round(viewWidth * outputScale), h = Math.round(viewHeight * outputScale);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Bitmap art = backgroundImage != null ? backgroundImage : templateImage;
        if (art != null) PhotoView.drawCenterCrop(canvas, art, new RectF(0, 0, w, h), paint);
        for (PhotoView photoView : photoViews) {
            RectF b = photoView.getPhotoItem().bound;
            // Empty slots are skipped, leaving the art visible there.
            if (photoView.getImage() != null) {
                PhotoView.drawCenterCrop(canvas, photoView.getImage(), new RectF(b.left * w, b.top * h, b.right * w, b.bottom * h), paint);
            }
        }
        return bitmap;
    }

    /** Frees the photos and the template art; the background too when recycleBackground. */
    public void recycleImages(boolean recycleBackground) {
        for (PhotoView photoView : photoViews) photoView.recycle();
        // Detaches the background first so the view does not draw a recycled bitmap.
        setBackground(null);
        if (templateImage != null) templateImage.recycle();
        // After this, setBackgroundImage(null) leaves no background, as the template art is gone.
        templateImage = null;
        if (recycleBackground && backgroundImage != null) {
            backgroundImage.recycle();
            backgroundImage = null;
        }
    }
}
