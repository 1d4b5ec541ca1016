package d.b.c;

import android.content.Context;

/** Addresses of resources packaged in the app, as Glide loads them. */
public class ResourceUtils {
    private static final String PACKAGE = "com.selrirex.naturedual";

    /** The android.resource address of the named resource; type "image" means a drawable. */
    public static String getResourceUri(Context context, String name, String type) {
        return "android.resource://" + (context != null ? context.getPackageName() : PACKAGE) + "/"
                + ("image".equals(type) ? "drawable" : type) + "/" + name;
    }
}
