// Stub: small working replacement for Glide's RequestBuilder (not served here); called members only.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the model into a Bitmap (or Drawable) and hands it to the target on the main looper.
 * Network models are fetched on one background thread; local ones are decoded in a main-looper
 * message, so both complete asynchronously. A newer load into the same view or target wins.
 */
public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "glide-stub");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();
    private final Context context;
    private final Class<T> type;
    private Object model;
    private boolean crossFade;
    private RequestListener<T> listener;

    RequestBuilder(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    public RequestBuilder<T> load(String path) { model = path; return this; }

    public RequestBuilder<T> load(Uri uri) { model = uri; return this; }

    public RequestBuilder<T> load(File file) { model = file; return this; }

    public RequestBuilder<T> load(Integer resourceId) { model = resourceId; return this; }

    public RequestBuilder<T> load(Bitmap bitmap) { model = bitmap; return this; }

    public RequestBuilder<T> load(Object model) { this.model = model; return this; }

    /** The listener hears of the result first; returning true keeps it from the target. */
    public RequestBuilder<T> listener(RequestListener<T> listener) { this.listener = listener; return this; }

    public RequestBuilder<T> transition(DrawableTransitionOptions options) {
        crossFade = true;
        return this;
    }

    /** The full image is loaded directly; no reduced preview is shown first. */
    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    public Target<T> into(ImageView view) {
        Target<T> target = new ViewTarget<>(view, crossFade);
        start(target, view);
        return target;
    }

    public <Y extends Target<T>> Y into(Y target) {
        start(target, null);
        return target;
    }

    private void start(Target<T> target, ImageView view) {
        Object key = view != null ? view : target, token = new Object();
        CURRENT.put(key, token);
        Drawable ph = placeholder != null ? placeholder
                : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        target.onLoadStarted(ph);
        Object m = model;
        int sc = scale, ow = overrideWidth, oh = overrideHeight;
        RequestListener<T> l = listener;
        Handler main = new Handler(Looper.getMainLooper());
        Runnable work = () -> {
            boolean viewSize = ow <= 0 && view != null;
            Object r;
            try {
                r = decode(m, viewSize ? view.getWidth() : ow, viewSize ? view.getHeight() : oh, sc);
            } catch (Exception | OutOfMemoryError e) {
                r = null;
            }
            Object result = r;
            main.post(() -> {
                if (CURRENT.get(key) != token) return;
                CURRENT.remove(key);
                if (result == null) {
                    if (l == null || !l.onLoadFailed(new GlideException("Failed to load " + m), m, target, true)) target.onLoadFailed(ph);
                } else if (l == null || !l.onResourceReady(type.cast(result), m, target, DataSource.LOCAL, true)) {
                    target.onResourceReady(type.cast(result), null);
                }
            });
        };
        String s = String.valueOf(m);
        if ((m instanceof String || m instanceof Uri) && (s.startsWith("http://") || s.startsWith("https://"))) {
            NETWORK.execute(work);
        } else {
            main.post(work);
        }
    }

    private Object decode(Object m, int w, int h, int sc) throws IOException {
        Bitmap b;
        if (m instanceof Bitmap) {
            b = (Bitmap) m;
        } else if (m instanceof Integer) {
            Drawable d = context.getDrawable((Integer) m);
            if (d instanceof BitmapDrawable) {
                b = ((BitmapDrawable) d).getBitmap();
            } else if (type == Drawable.class && (sc == 0 || w <= 0)) {
                return d;
            } else {
                b = Bitmap.createBitmap(size(d.getIntrinsicWidth(), w), size(d.getIntrinsicHeight(), h), Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, b.getWidth(), b.getHeight());
                d.draw(new Canvas(b));
            }
        } else {
            byte[] bytes;
            try (InputStream in = open(m)) {
                bytes = in.readAllBytes();
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            if (w > 0 && h > 0) {
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
                while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) o.inSampleSize *= 2;
                o.inJustDecodeBounds = false;
            }
            b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        }
        if (b == null) return null;
        b = transform(b, w, h, sc);
        return type == Bitmap.class ? b : new BitmapDrawable(context.getResources(), b);
    }

    private static int size(int intrinsic, int requested) {
        return intrinsic > 0 ? intrinsic : Math.max(requested, 1);
    }

    private InputStream open(Object m) throws IOException {
        if (m instanceof File) return new FileInputStream((File) m);
        if (m instanceof String && !((String) m).contains("://")) return new FileInputStream((String) m);
        Uri u = m instanceof Uri ? (Uri) m : Uri.parse((String) m);
        String s = u.getScheme();
        if (s == null || s.equals("file")) return new FileInputStream(u.getPath());
        if (s.equals("http") || s.equals("https")) {
            HttpURLConnection c = (HttpURLConnection) new URL(u.toString()).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + u);
            return c.getInputStream();
        }
        InputStream in = context.getContentResolver().openInputStream(u);
        if (in == null) throw new IOException("No stream for " + u);
        return in;
    }

    /** centerCrop fills w x h and crops the overflow; fitCenter scales to fit inside w x h. */
    private static Bitmap transform(Bitmap b, int w, int h, int sc) {
        if (sc == 0 || w <= 0 || h <= 0) return b;
        float sx = (float) w / b.getWidth(), sy = (float) h / b.getHeight();
        if (sc == CENTER_CROP) {
            float k = Math.max(sx, sy);
            Matrix matrix = new Matrix();
            matrix.setScale(k, k);
            matrix.postTranslate((w - b.getWidth() * k) / 2f, (h - b.getHeight() * k) / 2f);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(b, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
        float k = Math.min(sx, sy);
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * k)), Math.max(1, Math.round(b.getHeight() * k)), true);
    }

    /** Shows the placeholder, then the result (faded in when asked), or the placeholder again on failure. */
    private static final class ViewTarget<T> implements Target<T> {
        private final ImageView view;
        private final boolean crossFade;

        ViewTarget(ImageView view, boolean crossFade) {
            this.view = view;
            this.crossFade = crossFade;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(T resource, Transition<? super T> transition) {
            Drawable d = resource instanceof Bitmap ? new BitmapDrawable(view.getResources(), (Bitmap) resource) : (Drawable) resource;
            if (!crossFade) {
                view.setImageDrawable(d);
                return;
            }
            Drawable from = view.getDrawable();
            TransitionDrawable fade = new TransitionDrawable(new Drawable[]{from != null ? from : new ColorDrawable(0), d});
            fade.setCrossFadeEnabled(true);
            view.setImageDrawable(fade);
            fade.startTransition(300);
        }
    }
}
