package image.editor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked image Uri into a file path: file Uris directly, media Uris by their DATA column, others by a copy in the cache. */
public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri carries its path, so no resolver query is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The DATA column can be null or name a file this app cannot read; either case
                // falls through to the copy.
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // not a media Uri: copied below
        }
        // The timestamp keeps separate picks apart. The ".jpg" suffix is used whatever the content
        // is, and each call adds a new file to the cache.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure gives null, including a null stream from openInputStream, which makes
            // in.read throw.
            return null;
        }
    }
}
