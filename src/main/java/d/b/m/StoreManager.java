/*
 * A singleton that fetches store items over HTTP into per-item folders under the app's files
 * directory and removes them again. download first reads the item's index at serverUrl/id/. It
 * then fetches every listed file into a sibling .part folder and swaps that folder into place only
 * when all files succeed. isInstalled treats any non-empty folder as installed.
 */
package d.b.m;

import android.content.Context;

import d.b.i.StoreListener;
import norvania.photoeditor.api.response.StoreItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads and removes store items. The store server's address comes from the system property
 * naturedual.store.url; an item's folder there lists its file names, one a line.
 */
public class StoreManager {
    private static StoreManager instance;
    private final List<StoreListener> listeners = new ArrayList<>();

    /** The one instance. */
    public static synchronized StoreManager getInstance() {
        if (instance == null) instance = new StoreManager();
        return instance;
    }

    /** The open store screens. */
    public List<StoreListener> getListeners() { return listeners; }

    /**
     * A system property overrides the address; the fallback is used only when the property is
     * unset.
     */
    public static String serverUrl() {
        return System.getProperty("naturedual.store.url", "http://203.0.113.10/store");
    }

    /**
     * Each item id becomes one folder name, e.g. id 42 maps to files/store/42.
     */
    public static File itemDir(Context context, StoreItem item) {
        return new File(context.getFilesDir(), "store/" + item.getId());
    }

    public boolean isInstalled(Context context, StoreItem item) {
        // list returns null when the folder is missing, so a missing folder and an empty one both
        // read as not installed.
        String[] files = itemDir(context, item).list();
        return files != null && files.length > 0;
    }

    /** Fetches every file of the item into its folder; on failure nothing is kept and false is returned. */
    public boolean download(Context context, StoreItem item) {
        File dir = itemDir(context, item);
        File part = new File(dir.getPath() + ".part");
        try {
            // Clears leftovers of an earlier failed or interrupted download before refilling the
            // folder.
            deleteDir(part);
            part.mkdirs();
            String base = serverUrl() + "/" + encode(item.getId()) + "/";
            for (String name : new String(fetch(base), StandardCharsets.UTF_8).split("\n")) {
                // getName strips any path from a listed name, e.g. a/../b.png becomes b.png, so
                // every file lands directly in the .part folder.
                name = new File(name.trim()).getName();
                // Blank lines, such as one after a trailing newline, are skipped.
                if (name.isEmpty()) continue;
                try (OutputStream out = new FileOutputStream(new File(part, name))) {
                    out.write(fetch(base + encode(name)));
                }
            }
            // The old folder is removed only after every file has arrived, so a failed fetch
            // leaves the installed version alone.
            deleteDir(dir);
            return part.renameTo(dir);
        } catch (IOException e) {
            deleteDir(part);
            return false;
        }
    }

    public void uninstall(Context context, StoreItem item) {
        deleteDir(itemDir(context, item));
    }

    private static String encode(String name) throws IOException {
        // URLEncoder encodes a space as +, which is meant for form data; in a URL path segment a
        // space must be %20.
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }
}
