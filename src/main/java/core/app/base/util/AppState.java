package core.app.base.util;

/** The one state object the older screens share (CropScreen keeps a reference to it). */
public class AppState {
    private static AppState instance;

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) instance = new AppState();
        return instance;
    }
}
