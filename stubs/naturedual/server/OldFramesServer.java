// Stub: small working replacement for the older frame server (http://203.0.113.10/APPDeveloper/NPFD/), served on 127.0.0.1.
package naturedual.server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers as the old frame host when the JVM's http.proxyHost/http.proxyPort point at it:
 * GET /APPDeveloper/NPFD/name serves that file of the data folder (frames.json, frames, thumbnails);
 * a POST (the editors' multipart upload to insert_frame.php) is kept in {@link #uploads} and answered "success".
 */
public class OldFramesServer {
    public static final String PREFIX = "/APPDeveloper/NPFD/";
    public final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public OldFramesServer(File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                uploads.add(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
                body = "success".getBytes("UTF-8");
            } else {
                File f = path.startsWith(PREFIX) ? new File(dataDir, path.substring(PREFIX.length())) : null;
                boolean ok = f != null && f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
                body = ok ? Files.readAllBytes(f.toPath()) : "not found".getBytes("UTF-8");
                if (!ok) status = 404;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** Routes plain HTTP of this JVM through this server (HttpURLConnection honours these properties). */
    public OldFramesServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
