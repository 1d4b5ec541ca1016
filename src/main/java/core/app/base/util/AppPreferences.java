/*
 * Reports whether an active network is connected, via ConnectivityManager; the three public checks
 * are aliases that give one answer.
 */
package core.app.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for the older screens (each asks under its own name). */
public class AppPreferences {
    private final Context context;

    /**
     * Keeps the application context, so this object keeps no screen alive.
     */
    public AppPreferences(Context context) { this.context = context.getApplicationContext(); }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isConnected() { return isOnline(); }

    public boolean isNetworkAvailable() { return isOnline(); }
}
