/*
 * Stand-in for the conference's servers (event list, launchpad, event data, pushes, images), which
 * cannot be had here. A small JDK HttpServer on 127.0.0.1 that computes every answer from the files in
 * stubs/server/data and from what the app has pushed to it. Started by the tests that need it and by
 * the README's start command; each area's endpoints are registered by its *Routes class.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ConferenceServer {

    public interface Handler {
        Answer handle(Request req) throws IOException;
    }

    /** Registers every area's endpoints; one line per area. */
    private void registerAll() {
        CoreRoutes.register(this);
        JanusRoutes.register(this);
        PresenterRoutes.register(this);
        TaskRoutes.register(this);
        PosterRoutes.register(this);
        ScheduleRoutes.register(this);
    }

    private final HttpServer http;
    private final Path dataDir;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> pushes = new ConcurrentHashMap<>();

    private ConferenceServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        route("/app/data/", this::eventData);
        route("/images/", req -> Answer.bytes(image(req.path()), "image/png"));
        registerAll();
        http.start();
    }

    public static ConferenceServer start(int port) {
        try {
            return new ConferenceServer(port, Paths.get(System.getProperty("conference.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ConferenceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Conference server stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An exact path, or a prefix when the path ends with '/'. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String data(String file) {
        try {
            return new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JsonElement json(String file) {
        return JsonParser.parseString(data(file));
    }

    public void record(Request req) {
        pushes.computeIfAbsent(req.path(), k -> Collections.synchronizedList(new ArrayList<>())).add(req.params());
    }

    public List<Map<String, String>> pushes(String path) {
        return new ArrayList<>(pushes.getOrDefault(path, Collections.emptyList()));
    }

    private Answer eventData(Request req) {
        String name = req.path().substring("/app/data/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.json") || !Files.exists(dataDir.resolve(name))) {
            return Answer.status(404, "no such data: " + name);
        }
        String eventId = req.param("eventID");
        JsonArray rows = new JsonArray();
        for (JsonElement row : json(name).getAsJsonArray()) {
            if (eventId == null || matchesEvent(row.getAsJsonObject(), eventId)) {
                rows.add(row);
            }
        }
        return Answer.json(rows.toString());
    }

    private static boolean matchesEvent(JsonObject row, String eventId) {
        for (String key : new String[] {"appEventID", "eventID", "eventId", "AppEventID"}) {
            if (row.has(key)) {
                return eventId.equals(row.get(key).getAsString());
            }
        }
        return true;
    }

    /** A small solid square whose colour follows the requested name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Request req = Request.of(ex);
            Handler handler = routes.get(req.path());
            if (handler == null) {
                String best = null;
                for (String prefix : routes.keySet()) {
                    if (prefix.endsWith("/") && req.path().startsWith(prefix)
                            && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                handler = best == null ? null : routes.get(best);
                // The image hosts the app names (presenter photos, badge icons) are sent here too:
                // their files get the computed image, as /images/ does.
                if (handler == null && req.path().matches(".+\\.(png|jpe?g|gif)")) {
                    handler = routes.get("/images/");
                }
            }
            answer = handler == null ? Answer.status(404, "no route: " + req.path()) : handler.handle(req);
        } catch (RuntimeException e) {
            answer = Answer.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    public static final class Request {
        private final String method;
        private final String path;
        private final String body;
        private final Map<String, String> query;
        private final Map<String, String> form;

        private Request(String method, String path, String body, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.query = query;
            this.form = form;
        }

        static Request of(HttpExchange ex) throws IOException {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean isForm = type != null && type.startsWith("application/x-www-form-urlencoded");
            return new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), body,
                    decode(ex.getRequestURI().getRawQuery()), isForm ? decode(body) : new LinkedHashMap<>());
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }

        public String method() {
            return method;
        }

        public String path() {
            return path;
        }

        public String body() {
            return body;
        }

        /** A query value, else a form value, else null. */
        public String param(String key) {
            return query.containsKey(key) ? query.get(key) : form.get(key);
        }

        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(form);
            all.putAll(query);
            return all;
        }
    }

    public static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        private Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer xml(String xml) {
            return new Answer(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer bytes(byte[] body, String type) {
            return new Answer(200, type, body);
        }

        public static Answer status(int code, String text) {
            return new Answer(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
