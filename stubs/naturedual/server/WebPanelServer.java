// Stub: in-process stand-in for the frames web panel (not reachable here): HTTPS on 127.0.0.1 serving /<panel>/api/<name>.php from data/<name>.json and /<panel>/images/<file>.
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The panel answers every api .php with the JSON file of the same name in its data folder, with
 * "{base}" replaced by its own https://127.0.0.1:port, so frame_link URLs lead back to it. It speaks
 * TLS with the self-signed certificate in data/webpanel.p12 (for 127.0.0.1); a client trusts it
 * through {@link #trustPanel}. The app reaches it with url_link_new = 127.0.0.1:port.
 */
public final class WebPanelServer {
    private static final char[] PASSWORD = "webpanel".toCharArray();
    private static final Pattern API = Pattern.compile("/[\\w-]+/api/([\\w-]+)\\.php");
    private static final Pattern IMAGE = Pattern.compile("/[\\w-]+/images/([\\w-]+\\.png)");
    private final HttpsServer server;
    private final Path dataDir;

    private WebPanelServer(int port, Path dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(dataDir), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the panel on 127.0.0.1:port (0 picks a free port) with the files of dataDir. */
    public static WebPanelServer start(int port, Path dataDir) throws Exception {
        return new WebPanelServer(port, dataDir);
    }

    public int port() { return server.getAddress().getPort(); }

    /** The value for Remote Config key url_link_new. */
    public String host() { return "127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** Makes HttpsURLConnection (Volley, Glide) trust the panel's certificate. */
    public static void trustPanel(Path dataDir) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore(dataDir));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    private static KeyStore keyStore(Path dataDir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.resolve("webpanel.p12"))) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher api = API.matcher(path), image = IMAGE.matcher(path);
        Path file = api.matches() ? dataDir.resolve(api.group(1) + ".json")
                : image.matches() ? dataDir.resolve("images").resolve(image.group(1)) : null;
        if (file == null || !Files.isRegularFile(file)) {
            AccountServer.send(ex, 404, new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (api.matches()) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", "https://" + host()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", api.matches() ? "application/json" : "image/png");
        AccountServer.send(ex, 200, body);
    }

    /** Arguments: [port (default 8443)] [data folder (default stubs/naturedual/server/data)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/naturedual/server/data");
        WebPanelServer panel = start(port, data);
        System.out.println("url_link_new=" + panel.host());
    }
}
