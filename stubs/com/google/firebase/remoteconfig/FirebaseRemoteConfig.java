// Stub: Firebase Remote Config stand-in (not served here): serves the Java properties file named by system property
// naturedual.remoteconfig (fallback: env NATUREDUAL_REMOTE_CONFIG); absent keys give the SDK defaults; called members only.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Settings do not matter here: every fetch reads the file again. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    /** Reads the setting file and activates its values; fails (old values kept) when none is set or it can't be read. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("naturedual.remoteconfig");
        if (path == null || path.isEmpty()) path = System.getenv("NATUREDUAL_REMOTE_CONFIG");
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IllegalStateException("No Remote Config file set (naturedual.remoteconfig)"));
        }
        Properties read = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            read.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        active = read;
        return Tasks.forResult(true);
    }

    /**
     * Trimmed here, unlike Firebase.
     */
    public String getString(String key) { return active.getProperty(key, "").trim(); }

    /**
     * Only "true", in any case, is true here; Firebase also accepts 1, yes, y and on.
     */
    public boolean getBoolean(String key) { return Boolean.parseBoolean(getString(key)); }
}
