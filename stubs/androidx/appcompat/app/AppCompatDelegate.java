// Stub: small working replacement for AndroidX AppCompatDelegate (not served here); called members only.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;

    /** The app has no -night resources, so every mode shows the same (day) resources. */
    public static void setDefaultNightMode(int mode) {}
}
