// Stub: small working replacement for AndroidX AppCompatDelegate (not served here); called members only.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static int defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    public static void setDefaultNightMode(int mode) { defaultNightMode = mode; }
    public static int getDefaultNightMode() { return defaultNightMode; }
}
