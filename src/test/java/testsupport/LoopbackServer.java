package testsupport;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tests' server on this machine: keeps each request as "path?query\nbody" with its headers, and answers with the reply, headers and status set. */
public final class LoopbackServer {

    /**
     * The lists and volatile fields are written by the server's handler thread and read by the
     * test thread.
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    public final List<Headers> headers = new CopyOnWriteArrayList<Headers>();
    public volatile String reply = "";
    public volatile int status = 200;
    public final Map<String, String> replyHeaders = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back. A backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole body before answering, stopping when read returns -1 at end of
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            headers.add(exchange.getRequestHeaders());
            // getRequestURI gives the path plus any query as sent. ISO-8859-1 maps each byte to
            // one char, so a body of any bytes survives as a string.
            requests.add(exchange.getRequestURI() + "\n" + body.toString("ISO-8859-1"));
            for (Map.Entry<String, String> header : replyHeaders.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so an empty reply is sent without
            // content. Otherwise the fixed length is the UTF-8 byte count.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String lastPath() {
        // Throws if no request has arrived yet. Splitting at the first newline keeps a body that
        // contains newlines whole.
        String last = requests.get(requests.size() - 1);
        return last.substring(0, last.indexOf('\n'));
    }

    public String lastBody() {
        String last = requests.get(requests.size() - 1);
        return last.substring(last.indexOf('\n') + 1);
    }

    public void stop() {
        server.stop(0);
    }
}
