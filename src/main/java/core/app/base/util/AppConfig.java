package core.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.photo.editor.model.FrameEntry;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the older screens: the chosen frame, tool flags and the saved image, plus the
 * small preference store through which screens hand paths to each other (e.g. "bm_share",
 * "bm_prisma", "bm_result_prisma"). The older files use several names for the same role.
 */
public class AppConfig {
    public static String actionBarPrimary = "Frames", actionBarSecondary = "Choose a frame";
    /**
     * Static state lasts only as long as the process and is lost when the process ends.
     */
    public static ArrayList<FrameEntry> frameDetails = new ArrayList<>();
    public static ArrayList<Integer> doubleFrames = new ArrayList<>();
    public static String selectedFrameKey = "", flipMode = "", framePrefix = "";
    // chosen frame: DualFrameActivity / DualServerFrameActivity / DualFrameActivityFrames names
    public static String themeName = "", frameKind = "", frameCategory = "", framePath = "", leftIconRes = "", rightIconRes = "";
    public static int frameType, frameNumber, frameSource;
    public static String iconMode = "", leftIconName = "", rightIconName = "";
    // DualServerFrameActivity's plus icons when no "public" names are handed over: its plus-photo icon
    public static String leftIconId = String.valueOf(com.selrirex.naturedual.R.drawable.ic_plus_photo), rightIconId = leftIconId;
    public static String frameTheme = "", frameMode = "", leftPlaceholder = "", rightPlaceholder = "";
    public static boolean online, isOnline, isBusy;
    public static boolean resultPending, resultReady, editing, stickerEditing, imageOneTouchEnabled, imageTwoTouchEnabled;
    public static String trackingTag = "dual", category = "dual_server", eventCategory = "dual_frames", shareScreen = "share";
    public static String adRequestState = "NONE", adState = "NONE", adAction = "NONE";
    // the last saved image
    public static String shareFilePath, sharedImagePath, sharePath;
    public static Uri shareUri, sharedImageUri, defaultShareUri;

    /** Clears the one-shot tool flags before a new pick or frame load. */
    public static void clearState() {
        // The online flags and the chosen frame are left as they are.
        resultPending = resultReady = editing = stickerEditing = isBusy = false;
    }

    public static void init() { clearState(); }

    private static SharedPreferences prefs(Context context) {
        // A separate file from USER_VERIFY and naturedual_prefs.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** Stores a value; the saved picture's path ("image_shareUri") also becomes the share screen's default uri. */
    public static void saveToPrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
        // Under this key the value is used as a plain file path and must not be null; the uri is
        // rebuilt each time the key is stored.
        if (key.equals("image_shareUri")) defaultShareUri = Uri.fromFile(new File(value));
    }

    public static void saveValue(Context context, String key, String value) { saveToPrefs(context, key, value); }

    public static void setPreference(String key, String value, Context context) { saveToPrefs(context, key, value); }

    public static void savePreference(String key, String value, Context context) { saveToPrefs(context, key, value); }

    /** The stored text, or "" when nothing is stored. */
    public static String getPreference(String key, Context context) { return prefs(context).getString(key, ""); }

    public static String getFilePath(Context context, String key) { return getPreference(key, context); }

    public static String getCachedPath(Context context, String key) { return getPreference(key, context); }

    /** Decodes the image file whose path is stored under key; null when there is none. */
    public static Bitmap loadBitmap(Context context, String key) {
        String path = getFilePath(context, key);
        // decodeFile also returns null when the file is missing or cannot be decoded.
        return path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadCachedBitmap(Context context, String key) { return loadBitmap(context, key); }

    /** A picked photo's path when that file can be read, else "". */
    public static String resolvePath(String path, Activity activity) {
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        // The activity is not used.
        return file.isFile() && file.canRead() ? file.getAbsolutePath() : "";
    }

    public static String resolveImagePath(String path, Activity activity) { return resolvePath(path, activity); }

    public static void trackEvent(String name, Context context) {
        // Logged with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(name, new Bundle());
    }

    // older style editors and feed screens (PictueEditor, PrismaEditor, the preview screens)
    /** The picture the style editors work on (CropScreen's crop) and their results. */
    public static Bitmap currentBitmap, editedBitmap, pickedBitmap, filteredBitmap, resultBitmap;
    public static String selectedEffect = "NONE", frameOrigin = "";
    public static boolean hasInternet, networkAvailable;
    public static core.app.base.model.FeedItem selectedItem;

    /** Before a new preview load: the one-shot tool flags are cleared. */
    public static void refresh() { clearState(); }

    public static void savePreference(Context context, String key, String value) { saveToPrefs(context, key, value); }

    public static String getPreference(Context context, String key) { return getPreference(key, context); }

    /** True when the server's reply is a JSON object. */
    public static boolean isValidJson(String text) {
        try {
            // Only a JSON object counts; a JSON array or plain text gives false.
            new org.json.JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The bitmap scaled so its longer side is at most maxSize (smaller ones are kept). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), longer = Math.max(w, h);
        // When the bitmap already fits, the same bitmap is returned, not a copy.
        if (longer <= maxSize) return bitmap;
        // Keeps the aspect ratio using integer division, e.g. 4000x3000 with maxSize 1024 gives
        // 1024x768; neither side drops below 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, w * maxSize / longer), Math.max(1, h * maxSize / longer), true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) { return scaleBitmap(bitmap, maxSize); }

    // SingleFrameLandActivity / SingleServerFrameLandActivity names (SL's String frameSource is frameOrigin)
    public static String flipOption = "", plusIconId = "", adPlacement = "NONE", cachedFramePath = "";
    public static String currentCategory = "single_server", selection = "NONE";
    public static boolean cameraSelected, cameraMode;
    public static String savedImagePath;
    public static Uri savedImageUri;

    public static String preparePickedImage(String path, Activity activity) { return resolvePath(path, activity); }

    public static void storeFilePath(Context context, String key, String value) { saveToPrefs(context, key, value); }

    public static void setImagePath(Context context, String key, String value) { saveToPrefs(context, key, value); }

    public static void putPreference(String key, String value, Context context) { saveToPrefs(context, key, value); }

    public static Bitmap readBitmap(Context context, String key) { return loadBitmap(context, key); }

    public static Bitmap readImage(Context context, String key) { return loadBitmap(context, key); }

    public static String getStoredFilePath(Context context, String key) { return getFilePath(context, key); }

    public static String getImagePath(Context context, String key) { return getFilePath(context, key); }
}
