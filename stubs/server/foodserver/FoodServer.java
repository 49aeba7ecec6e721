// The app's API server stand-in: plain Java on the JDK's HTTP server, in memory, seeded from
// stubs/server/data.json (system property foodserver.data). It answers every call of
// app.api.ApiService under /controler/, serves the images it names, and a payment page that
// always answers unpaid. The SMS of the one-time codes is a stand-in too: codes go to the log.
package foodserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FoodServer {
    static final String BASE_PATH = "/controler/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private FoodData data;
    private int failStatus;

    /** Loads the seed afresh and listens on 127.0.0.1; port 0 takes a free one. */
    public synchronized FoodServer start(int port) throws IOException {
        data = FoodData.load(Paths.get(System.getProperty("foodserver.data", "stubs/server/data.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE_PATH, this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Publishes every comment that waits for approval (approval is the server owner's action). */
    public synchronized void approveComments() {
        data.approveComments();
    }

    /** The last one-time code made for a phone, as the SMS would carry it; null when none. */
    public synchronized String lastCode(String phone) {
        return data.lastCode(phone);
    }

    /** The minimum app version that home.php reports. */
    public synchronized void setVersion(int version) {
        data.version = version;
    }

    /** Every later call under /controler/ answers with this HTTP error status, as a failing server does; 0 ends it. */
    public synchronized void failWith(int status) {
        failStatus = status;
    }

    public static void main(String[] args) throws IOException {
        FoodServer server = new FoodServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("foodserver: http://127.0.0.1:" + server.port() + BASE_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Map<String, String> params = new HashMap<>();
        Map<String, FoodData.Upload> files = new HashMap<>();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            form(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType.startsWith("application/json")) {
                JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType, params, files);
            }
            synchronized (this) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                data.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + BASE_PATH;
                if (failStatus != 0) {
                    status = failStatus;
                    reply = "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8);
                } else if (script.startsWith("img/")) {
                    reply = FoodData.need(data.images.get(script.substring(4)));
                    type = script.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (script.equals("pay.php")) {
                    reply = data.payPage(params).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    reply = gson.toJson(FoodData.need(data.call(script, params, files))).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (NoSuchElementException e) {
            status = 404;
            reply = "{\"status\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = e instanceof IllegalArgumentException ? 400 : 500;
            reply = gson.toJson(FoodData.m("status", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            System.err.println("foodserver: " + script + " " + params + ": " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts (no filename) become params in UTF-8; parts with a filename become uploads. */
    static void multipart(byte[] body, String contentType, Map<String, String> params, Map<String, FoodData.Upload> files) {
        String boundary = attribute(contentType, "boundary");
        if (boundary == null) throw new IllegalArgumentException("no boundary");
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (name == null) continue;
            if (filename == null) params.put(name, new String(content, StandardCharsets.UTF_8));
            else files.put(name, new FoodData.Upload(filename, content));
        }
    }

    /** A header attribute such as name="photo" or boundary=xyz; null when it is absent. */
    static String attribute(String header, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }
}
