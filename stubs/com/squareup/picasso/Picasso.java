// Stub: small working replacement for Picasso (not served here); called members only.
package com.squareup.picasso;

import java.io.File;

/** Entry point: load(...) gives a RequestCreator that decodes off the main thread and sets the bitmap. */
public class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    public static Picasso get() { return INSTANCE; }

    public RequestCreator load(String path) { return new RequestCreator(path); }

    public RequestCreator load(File file) { return new RequestCreator(file); }

    public RequestCreator load(int resourceId) { return new RequestCreator(resourceId); }
}
