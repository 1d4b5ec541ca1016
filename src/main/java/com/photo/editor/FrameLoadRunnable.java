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
                HttpURLConnection c = (HttpURLConnection) new URL(activity.baseUrl + "frames.json").openConnection();
                JSONArray list = new JSONArray(new String(c.getInputStream().readAllBytes(), "UTF-8"));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject f = list.getJSONObject(i);
                    entries.add(new FrameEntry(f.getString("file"), f.getString("type"), icon(f.optString("left")), icon(f.optString("right")), icon(f.optString("single"))));
                    items.add(new FrameListItem(activity.baseUrl + f.getString("thumb")));
                }
            } catch (Exception e) {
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
        return String.valueOf(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
    }
}
