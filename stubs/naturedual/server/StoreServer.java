// Stub: small working replacement for the photo editor store's download server (not reachable here).
package naturedual.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves a data folder on 127.0.0.1: GET /<item>/ lists the item folder's file names, one a line;
 * GET /<item>/<file> sends the file; anything else is 404. Point the app at it with the system
 * property naturedual.store.url = getUrl(). requests counts the requests it received.
 * The server itself and its replies are AccountServer's.
 */
public class StoreServer extends AccountServer {
    private final File dataDir;
    public final AtomicInteger requests = new AtomicInteger();

    public StoreServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        if (path.contains("..")) {
            send(exchange, 404, new byte[0]);
        } else if (file.isDirectory()) {
            StringBuilder list = new StringBuilder();
            for (String name : file.list()) list.append(name).append('\n');
            send(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            sendFile(exchange, file);
        }
    }
}
