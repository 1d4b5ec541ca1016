/*
 * Adapts the picture picker to PictueEditor: picker results are forwarded to the hosting
 * activity's onPluginResult, and saving goes through the inherited saveImage.
 */
package app.base.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import app.ui.base.util.ImagePickerHelper;

/** PictueEditor's name for the picture picker (ImagePickerHelper) and its callback. */
public class PluginHandler extends ImagePickerHelper {
    public interface ResultListener {
        void onPluginResult(int requestCode, String path, Bitmap bitmap, Uri uri);
    }

    public PluginHandler(Activity activity) {
        // The activity must implement ResultListener, or the cast throws ClassCastException when a
        // result is delivered.
        super(activity, (requestCode, path, bitmap, uri) -> ((ResultListener) activity).onPluginResult(requestCode, path, bitmap, uri));
    }

    public void saveBitmap(Bitmap bitmap, String filePath, String folder, boolean overwrite) { saveImage(bitmap, filePath, folder, overwrite); }
}
