package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to (its bike and shop backend, the maintenance and
 * banner files, the news feeds, the SDK's config and event endpoints). One small HTTP server
 * (JDK com.sun.net.httpserver) that answers from one data file (stubs/server/data.json), which
 * it holds in memory: each answer is computed from the request (filter, count, sort, page, look
 * up by id) and each request it answers is recorded.
 *
 * The app is pointed at it by the system property goobike.server (see
 * app.api.BasicAuthServiceFactory): requests keep their path and go to this server.
 *
 * Routes: one handler per path, registered by BikeApi, ShopApi, ContentApi and SdkApi.
 * Run by hand: java -cp <test class path> stubserver.StubServer [port] [data file]
 */
public class StubServer {

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** Answers a request: a JsonElement (sent as JSON), a Raw, or null (empty 200). */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A non-JSON answer. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Ends a request with an HTTP error status and a JSON error body. */
    public static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        public HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        /** Query parameters, then form fields of a POST (a form field wins). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Values of the {name} segments of the route. */
        public final Map<String, String> vars = new HashMap<>();
        public final String body;
        /** This server's address as the client reached it, ending with "/". */
        public final String base;

        Request(String method, String path, String body, String base) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.base = base;
        }

        /** The parameter, or "" when it is missing. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equals("*") && !method.equals(request.method)) return false;
            String[] parts = request.path.split("/");
            boolean rest = segments[segments.length - 1].equals("**");
            if (rest ? parts.length < segments.length - 1 : parts.length != segments.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < (rest ? segments.length - 1 : parts.length); i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    vars.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return false;
                }
            }
            request.vars.putAll(vars);
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private HttpServer server;
    private final TwitterStub twitter;

    public StubServer() throws IOException {
        this(Paths.get(DEFAULT_DATA));
    }

    public StubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        BikeApi.register(this);
        ShopApi.register(this);
        ContentApi.register(this);
        SdkApi.register(this);
        JsonObject user = data.getAsJsonObject("twitter_user");
        twitter = new TwitterStub(user.get("user_id").getAsLong(), user.get("screen_name").getAsString());
        route("GET", "/**", ContentApi::image);
    }

    /** The data the answers are computed from; tests may change it while the server runs. */
    public JsonObject data() {
        return data;
    }

    /** The Twitter sign-in and posting stand-in served beside the app's endpoints. */
    public TwitterStub twitter() {
        return twitter;
    }

    /**
     * The requests a path answered, in order: each one's query and form fields (or "body" for
     * other content).
     */
    public List<Map<String, String>> received(String path) {
        synchronized (received) {
            List<Map<String, String>> list = received.get(path);
            return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
        }
    }

    /**
     * Adds a route; a pattern segment {name} matches any one segment, a last segment ** the rest
     * of the path. The first route that matches answers.
     */
    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Starts on 127.0.0.1 (port 0: a free port) and returns the address, ending with "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        twitter.register(server);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Request request = read(exchange);
            Object answer = null;
            boolean found = false;
            for (Route route : routes) {
                if (route.matches(request)) {
                    answer = route.handler.handle(request);
                    found = true;
                    break;
                }
            }
            if (!found) throw new HttpError(404, "not_found", "no such path: " + request.path);
            record(request);
            if (answer instanceof Raw) {
                type = ((Raw) answer).contentType;
                out = ((Raw) answer).bytes;
            } else {
                String json = answer == null ? "" : GSON.toJson((JsonElement) answer);
                out = json.replace("{server}/", request.base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("error_code", e.code);
            error.addProperty("message", e.getMessage());
            out = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = ("{\"status\":\"error\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                body, "http://" + host + "/");
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(body, request.params);
        }
        return request;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void record(Request request) {
        Map<String, String> entry = new LinkedHashMap<>(request.params);
        if (entry.isEmpty() && !request.body.isEmpty()) entry.put("body", request.body);
        synchronized (received) {
            List<Map<String, String>> list = received.get(request.path);
            if (list == null) {
                list = new ArrayList<>();
                received.put(request.path, list);
            }
            list.add(entry);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("stub server at " + server.start(port));
    }
}
