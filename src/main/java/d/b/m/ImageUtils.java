package d.b.m;

import android.graphics.Bitmap;

import image.editor.utils.BitmapUtils;

/** Decodes saved images for display. */
public class ImageUtils {
    /**
     * Example: 5000x3000 gives 5000, 2500, then 1250, so the sample size is 4 and the bitmap
     * 1250x750.
     */
    private static final int MAX_SIDE = 2048;

    /** Decodes the file, halved until its longer side is at most 2048 px; null if it is not an image. */
    public static Bitmap loadBitmap(String path) {
        return BitmapUtils.decodeFile(path, MAX_SIDE);
    }
}
