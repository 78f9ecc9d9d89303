// Stand-in for the hosts the app calls, which cannot be reached here: speed.vendor.example (the
// speed test's URL list), gcm.vendor.example (the pop-up counts), files.example (the security
// scan's test download) and the speed test's upload host. A small HTTP server on 127.0.0.1 that
// does their work for real; the setting wifi.server=host:port (AppConstants.getServer) points the
// app at it.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * GET /speed_test_urls.json gives the speed test's download URL (back at this server), GET
 * /wifi/json_gcm_wifi.json the daily pop-up limits, POST /create_channel takes the multipart upload
 * and answers the number of bytes it read, and any other GET is a download: as many bytes as its
 * "size" parameter asks for, else the server's download size. The bytes moved each way are counted.
 */
public class ReplacementServer implements HttpHandler {
    /** The download size when none is given: 8 MiB. */
    public static final int DOWNLOAD_SIZE = 8 << 20;

    private final int downloadSize;
    private final AtomicLong sent = new AtomicLong();
    private final AtomicLong received = new AtomicLong();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    private ReplacementServer(int downloadSize) throws IOException {
        this.downloadSize = downloadSize;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 whose speed-test URL downloads downloadSize bytes.
     */
    public static ReplacementServer start(int downloadSize) throws IOException {
        return new ReplacementServer(downloadSize);
    }

    /** Starts a server (args: the download size in bytes, optional) and prints its setting. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DOWNLOAD_SIZE);
        System.out.println("wifi.server=" + server.getAddress());
    }

    /** host:port, the value for the setting wifi.server. */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Bytes of response bodies written so far. */
    public long getBytesSent() {
        return sent.get();
    }

    /** Bytes of request bodies read so far. */
    public long getBytesReceived() {
        return received.get();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("/create_channel".equals(path)) {
                long count = 0;
                byte[] buffer = new byte[64 * 1024];
                InputStream in = exchange.getRequestBody();
                for (int n; (n = in.read(buffer)) != -1; ) {
                    count += n;
                    received.addAndGet(n);
                }
                reply(exchange, "text/plain", String.valueOf(count));
            } else if (path.endsWith("/speed_test_urls.json")) {
                reply(exchange, "application/json", "{\"defualt_url\":\"http://" + getAddress()
                        + "/download?size=" + downloadSize + "\",\"url_list\":[]}");
            } else if (path.endsWith("/json_gcm_wifi.json")) {
                // One pop-up of each kind a day, in every country.
                reply(exchange, "application/json", "{\"defualt_wifi_count\":1,\"defualt_unlock_count\":1,"
                        + "\"defualt_memory_count\":1,\"wifi_list\":[],\"unlock_list\":[],\"memory_list\":[]}");
            } else {
                download(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        long size = downloadSize;
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("size=")) {
            size = Long.parseLong(query.substring(5));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, size);
        byte[] chunk = new byte[64 * 1024];
        OutputStream out = exchange.getResponseBody();
        for (long left = size; left > 0; ) {
            int n = (int) Math.min(chunk.length, left);
            out.write(chunk, 0, n);
            sent.addAndGet(n);
            left -= n;
        }
    }

    private void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        exchange.getResponseBody().write(bytes);
        sent.addAndGet(bytes.length);
    }
}
