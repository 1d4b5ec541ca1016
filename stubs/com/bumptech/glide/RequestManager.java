// Stub: small working replacement for Glide's RequestManager (not served here); called members only.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }

    private RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context, Drawable.class);
    }

    public RequestBuilder<Drawable> load(String path) { return asDrawable().load(path); }

    public RequestBuilder<Drawable> load(Uri uri) { return asDrawable().load(uri); }

    public RequestBuilder<Drawable> load(File file) { return asDrawable().load(file); }

    public RequestBuilder<Drawable> load(Integer resourceId) { return asDrawable().load(resourceId); }

    public RequestBuilder<Drawable> load(Bitmap bitmap) { return asDrawable().load(bitmap); }

    public RequestBuilder<Drawable> load(Object model) { return asDrawable().load(model); }
}
