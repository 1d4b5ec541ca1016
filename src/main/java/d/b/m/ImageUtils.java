package d.b.m;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes saved images for display. */
public class ImageUtils {
    private static final int MAX_SIDE = 2048;

    /** Decodes the file, halved until its longer side is at most 2048 px; null if it is not an image. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
