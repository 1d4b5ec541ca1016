package app.photo.collage.kit.frame;

import android.graphics.RectF;

/** One photo slot of a template: its bounds as fractions of the template and the photo put in it. */
public class PhotoItem {
    /**
     * Fractions from 0 to 1 of the template's width and height.
     */
    public final RectF bound;
    /**
     * Null while the slot is empty; written by PhotoView.setImagePath even when loading fails.
     */
    public String imagePath;

    public PhotoItem(float left, float top, float right, float bottom) {
        bound = new RectF(left, top, right, bottom);
    }
}
