// Stub: small working replacement for Picasso's RequestCreator (not served here); called members only.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reads a URL, file path or file on a worker thread, decodes it, and sets it on the view on the main thread. */
public class RequestCreator {
    /**
     * Requests here run one at a time on a single daemon thread with no memory cache, unlike
     * Picasso, which caches decoded bitmaps and uses a thread pool.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "picasso-stub");
        t.setDaemon(true);
        return t;
    });
    private final Object model;

    RequestCreator(Object model) { this.model = model; }

    public void into(ImageView view) { into(view, null); }

    public void into(ImageView view, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            if (callback != null) main.post(callback::onSuccess);
            return;
        }
        // The view's tag is overwritten to mark its latest request, which Picasso does not do.
        view.setTag(model);
        WORKER.execute(() -> {
            Bitmap b = null;
            Exception error = null;
            try (InputStream in = open()) {
                b = BitmapFactory.decodeStream(in);
                if (b == null) error = new IOException("Cannot decode " + model);
            } catch (Exception e) {
                error = e;
            }
            Bitmap bitmap = b;
            Exception err = error;
            main.post(() -> {
                if (view.getTag() != model) return;
                if (bitmap != null) view.setImageBitmap(bitmap);
                if (callback == null) return;
                if (bitmap != null) callback.onSuccess(); else callback.onError(err);
            });
        });
    }

    private InputStream open() throws IOException {
        if (model instanceof File) return new FileInputStream((File) model);
        String s = String.valueOf(model);
        if (!s.startsWith("http://") && !s.startsWith("https://")) return new FileInputStream(s.startsWith("file://") ? s.substring(7) : s);
        HttpURLConnection c = (HttpURLConnection) new URL(s).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + s);
        return c.getInputStream();
    }
}
