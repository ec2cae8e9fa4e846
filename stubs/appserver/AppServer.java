// Stand-in for the app's own API server (not rebuilt): answers each path from the run's reply files; see the class comment.
package appserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own API server (the host that Config.getHost() and ApiConfig.getBaseUrl() name), which
 * can't be had. An HTTP server on this machine's loopback address that answers each path from a reply file in the
 * data folder it is started with: "/a/b" is answered from "a/b" or, where that file is missing, "a/b.json". A
 * reply file is the whole reply as it is sent, for an API path the envelope the network layer reads
 * ({"errNo": 0, "errstr": "", "data": {...}}, data being the JSON the path's model parses). A path with no reply
 * file gets HTTP 404, which the app shows as a failed request. It computes nothing and holds no replies of its own.
 * Each request is logged (method, path, query and form fields, upload names and sizes, cookies) to System.out and
 * kept in {@link #log()}.
 */
public final class AppServer {

    /** The preference files and keys that the start reads the chosen environment from. */
    static final String[] ENV_PREFERENCE_FILES = {"start_up", "parent_preference_store"};
    static final String HTTPS_PREFERENCE_FILE = "com.baidu.homework.Preference.LibPreference";

    private final File dataDir;
    private final HttpServer server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /** Starts a server for the data folder on the given port of the loopback address (0: a free port). */
    public static AppServer start(File dataDir, int port) throws IOException {
        return new AppServer(dataDir, port);
    }

    private AppServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, as the app's host setting takes it ("http://127.0.0.1:port"). */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The requests received so far, one line each, as they were logged. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Points the app's host setting at this server, as the debug host switch does: the TEMP environment with this
     * server's address as its host ("env" = "TEMP", "env_host" = url in the preferences that the start's
     * BaseInitConfigTask reads for ApiConfig and for Config), and HTTPS off, so that the host keeps its http
     * scheme. Call it before the Application starts; once it has, set Config.Env.TEMP.host and
     * Config.setEnv(Config.Env.TEMP) (ApiConfig.Environment2.TEMP.host and ApiConfig.environment) directly.
     */
    public void pointApp(Context context) {
        for (String file : ENV_PREFERENCE_FILES) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                    .putString("env", "TEMP").putString("env_host", url()).commit();
        }
        // HTTPS off for today, as the debug switch stores it (the home screen's config check turns it on another day)
        context.getSharedPreferences(HTTPS_PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("HTTPS", false)
                .putInt("FORCE_HTTP_DAY", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)).commit();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<String, String>();
            List<String> uploads = new ArrayList<String>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, fields, uploads);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            File reply = replyFile(path);
            String line = exchange.getRequestMethod() + " " + path + " fields=" + fields + " uploads=" + uploads
                    + " cookies=" + (cookies == null ? "" : cookies) + " -> " + (reply == null ? "404 no reply file" : reply.getName());
            log.add(line);
            System.out.println("appserver: " + line);
            byte[] out = reply == null
                    ? ("{\"errNo\":404,\"errstr\":\"no reply file for " + path.replace("\"", "") + "\"}").getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(reply.toPath());
            String name = reply == null ? ".json" : reply.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".json") || name.indexOf('.') < 0 ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            OutputStream stream = exchange.getResponseBody();
            stream.write(out);
            stream.close();
        } finally {
            exchange.close();
        }
    }

    /** The reply file of a path inside the data folder ("a/b", else "a/b.json"), or null. */
    private File replyFile(String path) throws IOException {
        String relative = path.replaceAll("^/+", "");
        for (String candidate : new String[]{relative, relative + ".json"}) {
            if (candidate.isEmpty()) {
                continue;
            }
            File file = new File(dataDir, candidate).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(dataDir.getPath() + File.separator)) {
                return file;
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Fields of a multipart body go to fields; each file part is listed as "name(filename, size bytes)". */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, List<String> uploads) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                int contentStart = headersEnd + 4;
                int contentEnd = Math.max(contentStart, next - 2);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (fileName == null) {
                    fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
                } else {
                    uploads.add(name + "(" + fileName + ", " + (contentEnd - contentStart) + " bytes)");
                }
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf("; " + param + "=\"");
        if (at < 0) {
            return null;
        }
        int valueStart = at + param.length() + 4;
        int end = headers.indexOf('"', valueStart);
        return end < 0 ? headers.substring(valueStart) : headers.substring(valueStart, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on its own: AppServer dataDir [port]; it answers until the process ends. */
    public static void main(String[] args) throws IOException {
        AppServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("appserver: answering from " + server.dataDir + " at " + server.url());
    }
}
