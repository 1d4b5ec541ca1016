// Stub: small working replacement for the photo editor store's download server (not reachable here).
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves a data folder on 127.0.0.1: GET /<item>/ lists the item folder's file names, one a line;
 * GET /<item>/<file> sends the file; anything else is 404. Point the app at it with the system
 * property naturedual.store.url = getUrl(). requests counts the requests it received.
 */
public class StoreServer {
    private final HttpServer server;
    private final File dataDir;
    public final AtomicInteger requests = new AtomicInteger();

    public StoreServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        byte[] body = null;
        if (!path.contains("..") && file.isDirectory()) {
            StringBuilder list = new StringBuilder();
            for (String name : file.list()) list.append(name).append('\n');
            body = list.toString().getBytes(StandardCharsets.UTF_8);
        } else if (!path.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }
}
