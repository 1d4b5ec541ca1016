// Stub: small working replacement for AndroidX MultiDex (not served here); install is a no-op, as on Android 5+.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /** The runtime already loads every dex file of the app, so there is nothing to install. */
    public static void install(Context context) {
    }
}
