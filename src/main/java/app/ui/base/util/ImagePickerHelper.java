/*
 * Runs the pick in two steps: after the storage permission request returns, it opens the system
 * picker with request code PICK_IMAGE, and the picker's result is decoded and passed to the
 * Listener together with its path and URI. saveImage writes a bitmap into a folder as a JPEG.
 */
package app.ui.base.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Picks a picture from the gallery (once storage access is granted), decodes it for the screen, and saves copies. */
public class ImagePickerHelper {
    public static final int PICK_IMAGE = 1;

    public interface Listener {
        void onImageReady(int requestCode, String filePath, Bitmap bitmap, Uri uri);
    }

    protected final Activity activity;
    private final Listener listener;

    /**
     * The activity must implement Listener, or this cast throws ClassCastException.
     */
    public ImagePickerHelper(Activity activity) { this(activity, (Listener) activity); }

    protected ImagePickerHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission stops here; an empty result, as from a cancelled request, still
        // opens the picker.
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // An undecodable stream yields null and the listener is not called.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The path passed on is the URI's path, not necessarily a file on disk.
            if (bitmap != null) listener.onImageReady(requestCode, uri.getPath(), bitmap, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the bitmap as a JPEG named like filePath into folder (an existing copy is kept unless overwrite). */
    public void saveImage(Bitmap bitmap, String filePath, String folder, boolean overwrite) {
        // Only the last name segment of filePath is used, so /media/42 saves as 42 in folder; a
        // null path becomes the name null.
        File dir = new File(folder), file = new File(dir, new File(String.valueOf(filePath)).getName());
        if (file.exists() && !overwrite) return;
        // If the folder is missing and cannot be made, nothing is written.
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
