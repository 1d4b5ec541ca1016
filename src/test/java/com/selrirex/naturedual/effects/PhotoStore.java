package com.selrirex.naturedual.effects;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** The device's MediaStore for tests: an images table in SQLite, files opened from their _data path. */
public class PhotoStore extends ContentProvider {
    /**
     * SQLiteDatabase.create(null) gives a database held in memory, so each registered store starts
     * with an empty table.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The columns use MediaStore image column names, so queries from the app find them.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                + " bucket_display_name TEXT, mime_type TEXT, date_added INTEGER, _size INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The URI is ignored: every query goes to the single images table, with no grouping.
        return db.query("images", projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last path segment is taken as the _id; an id with no row throws
        // FileNotFoundException instead of returning null.
        try (Cursor c = db.query("images", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as PNG, matching the one kind of file putPhoto writes.
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** Registers the store and puts one 200x100 photo in it: left half red, right half blue. */
    public static File putPhoto() throws Exception {
        // Registering under "media" routes the platform's MediaStore URIs to this class.
        PhotoStore store = Robolectric.setupContentProvider(PhotoStore.class, "media");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++) photo.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs makes sure DCIM exists before the file is written there.
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixel colours read back exactly; the quality argument has no
            // effect for PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", "photo.png");
        v.put("title", "photo");
        v.put("mime_type", "image/png");
        v.put("date_added", 1);
        v.put("_size", file.length());
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // Robolectric's ContentResolver reads content:// streams only from registered suppliers: rows 1..9 read their files.
        for (long id = 1; id < 10; id++) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // Each supplier opens the file when the stream is read, so an id with no row fails at
            // that point with IllegalStateException.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new ParcelFileDescriptor.AutoCloseInputStream(store.openFile(uri, "r"));
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return file;
    }
}
