// Stub: small working replacement for the app's account server (add_user, login_user, forgot_password), in-process on 127.0.0.1, users in memory.
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Answers form posts (field "value" picks the action) with one JSON line, as the screens parse it.
 * The app's SERVER_PATH names an http URL on the old host; point the JVM at this server with
 * http.proxyHost=127.0.0.1 and http.proxyPort=getPort(): requests for any host then land here.
 * The other plain-HTTP stand-ins extend it for its server and its decodeForm, send and sendFile.
 */
public class AccountServer {
    private final HttpServer server;
    private final Map<String, Map<String, String>> usersByEmail = new LinkedHashMap<>();

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    protected synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = decodeForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject();
        try {
            String email = form.getOrDefault("userEmail", "");
            Map<String, String> user = usersByEmail.get(email);
            switch (form.getOrDefault("value", "")) {
                case "add_user":
                    if (user == null) {
                        user = new HashMap<>();
                        user.put("user_id", String.valueOf(usersByEmail.size() + 1));
                        user.put("user_name", form.getOrDefault("userName", ""));
                        user.put("user_email", email);
                        user.put("user_password", form.getOrDefault("userPassword", ""));
                        user.put("login_type", form.getOrDefault("userLogintype", ""));
                        usersByEmail.put(email, user);
                        reply.put("status", "Account created successfully");
                    } else {
                        reply.put("status", "google".equals(form.get("userLogintype")) && "google".equals(user.get("login_type"))
                                ? "Google account already exist" : "Account already exsit");
                    }
                    reply.put("user_id", user.get("user_id"));
                    break;
                case "login_user":
                    if (user == null || !user.get("user_password").equals(form.get("userPassword"))) {
                        reply.put("status", "Your account not found");
                    } else {
                        reply.put("status", "You are login successfully");
                        for (Map.Entry<String, String> e : user.entrySet()) reply.put(e.getKey(), e.getValue());
                    }
                    break;
                case "forgot_password":
                    reply.put("status", user == null ? "Your account not found" : "Mail sent successfully");
                    break;
                default:
                    reply.put("status", "Unknown request");
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, (reply + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of a url-encoded form body. */
    protected static Map<String, String> decodeForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** Sends the file, or 404 when it is not one. */
    protected static void sendFile(HttpExchange ex, File file) throws IOException {
        send(ex, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    protected static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
