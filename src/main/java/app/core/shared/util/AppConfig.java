package app.core.shared.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Reply check and the screens a later screen closes when the account flow ends. */
public final class AppConfig {
    /**
     * Weak references, so remembering a screen does not keep a destroyed activity alive.
     */
    private static final Map<String, WeakReference<Activity>> screens = new HashMap<>();

    private AppConfig() {}

    public static boolean isValidResponse(String line) {
        // Valid when the trimmed line starts with "{"; null and blank lines are not valid.
        return line != null && line.trim().startsWith("{");
    }

    public static void rememberScreen(String name, Activity activity) {
        screens.put(name, new WeakReference<>(activity));
    }

    /** Finishes the screen remembered under this name, if it is still open. */
    public static void markScreen(String name) {
        WeakReference<Activity> ref = screens.remove(name);
        if (ref != null && ref.get() != null) ref.get().finish();
    }
}
