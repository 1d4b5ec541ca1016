// Stub: small working replacement for the app's old web panel (feed, report, delete, insert, frame zips) and a plain stand-in for its neural-style renderer, in-process on 127.0.0.1.
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account server plus the rest of the old host (one host, so one server behind the JVM's
 * http.proxyHost/http.proxyPort): GET sends files of dataDir (uploads under natureapi/, style results
 * under neuralstyle/images/outputs/, frame zips under APPDeveloper/NPFD/); multipart posts to
 * SERVER_PATH act on an in-memory feed by their "value"; posts to neuralstyle/photoframe*.php answer
 * {"status": file} naming a one-colour PNG made for the style (no real style transfer).
 */
public class PanelServer extends AccountServer {
    public final File dataDir;
    public final List<JSONObject> feed = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<String> styles = new ArrayList<>();

    public PanelServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if ("GET".equals(ex.getRequestMethod())) {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            sendFile(ex, path.equals("/natureapi/download_camera.php") && query.startsWith("filename=")
                    ? new File(dataDir, "natureapi/" + query.substring(9)) : new File(dataDir, path));
        } else if (path.startsWith("/neuralstyle/")) {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            read(ex, type, form, files);
            String style = form.getOrDefault("style", "style");
            styles.add(style);
            String name = style + "_" + styles.size() + ".png";
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((style.hashCode() & 0xff) / 255f, 0.8f, 0.9f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            File out = new File(dataDir, "neuralstyle/images/outputs/" + name);
            out.getParentFile().mkdirs();
            ImageIO.write(image, "png", out);
            send(ex, 200, json("status", name));
        } else if (!type.startsWith("multipart/")) {
            super.handle(ex);
        } else {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            read(ex, type, form, files);
            try {
                send(ex, 200, panel(form, files));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private byte[] panel(Map<String, String> form, Map<String, byte[]> files) throws IOException, org.json.JSONException {
        String value = form.getOrDefault("value", "");
        if (value.equals("report_by_user")) {
            reports.add(form);
            return json("status", "Report submitted successfully");
        }
        if (value.equals("delete_image")) {
            boolean removed = feed.removeIf(o -> o.optString("id").equals(form.get("id")));
            return json("status", removed ? "Image deleted successfully" : "Image not found");
        }
        if (value.equals("insert_tbl") && files.containsKey("uploadedfile")) {
            String fileName = "img_" + (feed.size() + 1) + ".jpg";
            File file = new File(dataDir, "natureapi/" + fileName);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), files.get("uploadedfile"));
            feed.add(new JSONObject().put("id", String.valueOf(feed.size() + 1)).put("name", form.get("app_frame_path"))
                    .put("image_name", fileName).put("image_url", "http://203.0.113.10/natureapi/download_camera.php?filename=" + fileName)
                    .put("type", form.get("frame_type")).put("is_server_img", form.get("is_server_img")).put("user_id", form.get("user_id"))
                    .put("count", "1").put("insert_time", String.valueOf(System.currentTimeMillis())));
            return json("status", "Frame inserted successfully");
        }
        if (value.equals("public_feed") || value.equals("user_feed")) {
            JSONArray rows = new JSONArray();
            for (JSONObject o : feed) if (value.equals("public_feed") || o.optString("user_id").equals(form.get("user_id"))) rows.put(o);
            return (rows + "\n").getBytes(StandardCharsets.UTF_8);
        }
        return json("status", "Unknown request");
    }

    /** Fills form (text fields) and files (file parts) from a multipart or url-encoded body. */
    private static void read(HttpExchange ex, String type, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        if (!type.startsWith("multipart/")) {
            form.putAll(decodeForm(raw));
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) files.put(field, data);
            else form.put(field, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(String key, String value) {
        return (new JSONObject(Map.of(key, value)) + "\n").getBytes(StandardCharsets.UTF_8);
    }
}
