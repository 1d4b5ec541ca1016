/*
 * Fetches frames.json from the activity's baseUrl on a new background thread and turns each array
 * element into a FrameEntry and a thumbnail FrameListItem. Back on the UI thread, it publishes the
 * entries to AppConfig.frameDetails, replaces the activity's frameItems and calls showFrames.
 */
package com.photo.editor;

import android.util.Log;
import com.photo.editor.adapter.FrameListItem;
import com.photo.editor.model.FrameEntry;
import com.selrirex.naturedual.FrameActivity;
import core.app.base.util.AppConfig;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the frame list (frames.json) from the frame server, then shows it. */
public class FrameLoadRunnable implements Runnable {
    private final FrameActivity activity;

    public FrameLoadRunnable(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(() -> {
            ArrayList<FrameEntry> entries = new ArrayList<>();
            ArrayList<FrameListItem> items = new ArrayList<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(activity.baseUrl + "frames.json").openConnection();
                // The whole body is read as UTF-8 and must parse as a JSON array; anything else
                // throws and goes to the catch below.
                JSONArray list = new JSONArray(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject frame = list.getJSONObject(i);
                    // file, type and thumb are required, because getString throws without them;
                    // left, right and single are optional and are passed through icon.
                    entries.add(new FrameEntry(frame.getString("file"), frame.getString("type"), icon(frame.optString("left")), icon(frame.optString("right")), icon(frame.optString("single"))));
                    items.add(new FrameListItem(activity.baseUrl + frame.getString("thumb")));
                }
            } catch (Exception e) {
                // A failure stops parsing, but whatever was built before it is still published, so
                // a failure on the request itself shows an empty list.
                Log.d("FrameLoadRunnable", "frame list not loaded: " + e);
            }
            activity.runOnUiThread(() -> {
                AppConfig.frameDetails = entries;
                activity.frameItems.clear();
                activity.frameItems.addAll(items);
                activity.showFrames();
            });
        }).start();
    }

    /** A plus-icon drawable name of the list as the id text the editors read. */
    private String icon(String name) {
        // getIdentifier gives 0 for a name with no drawable, so such an icon becomes "0".
        return String.valueOf(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
    }
}
