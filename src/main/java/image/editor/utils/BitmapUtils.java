package image.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes template art ("assets://" paths) and photo files, sampled down to at most MAX_SIZE pixels a side. */
public class BitmapUtils {
    public static final String ASSETS = "assets://";
    public static final int MAX_SIZE = 1280;

    /** Returns null when the path cannot be decoded. */
    public static Bitmap loadBitmap(Context context, String path) {
        // A null or empty path gives null without any decoding.
        if (path == null || path.length() == 0) return null;
        try {
            if (path.startsWith(ASSETS)) {
                try (InputStream in = context.getAssets().open(path.substring(ASSETS.length()))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return decodeFile(path, MAX_SIZE);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes a file halving its size until no side exceeds maxSize. */
    public static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Division is integer: 2561/2 is 1280, which is not above 1280. Example: 3000x2000 at 1280
        // gives a sample size of 4 and a 750x500 bitmap. For a non-image both sizes are -1, so the
        // loop never runs and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
