// Stub: small working replacement for the older frame server (http://203.0.113.10/APPDeveloper/NPFD/), served on 127.0.0.1.
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers as the old frame host when the JVM's http.proxyHost/http.proxyPort point at it:
 * GET /APPDeveloper/NPFD/name serves that file of the data folder (frames.json, frames, thumbnails);
 * a POST (the editors' multipart upload to SERVER_PATH) is kept in {@link #uploads} and answered "success".
 * The server itself, its port and its replies are AccountServer's.
 */
public class OldFramesServer extends AccountServer {
    public static final String PREFIX = "/APPDeveloper/NPFD/";
    public final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;

    public OldFramesServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
            send(exchange, 200, "success".getBytes("UTF-8"));
        } else {
            File f = path.startsWith(PREFIX) ? new File(dataDir, path.substring(PREFIX.length())) : null;
            if (f != null && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) sendFile(exchange, f);
            else send(exchange, 404, new byte[0]);
        }
    }

    /** Routes plain HTTP of this JVM through this server (HttpURLConnection honours these properties). */
    public OldFramesServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    @Override
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        super.stop();
    }
}
