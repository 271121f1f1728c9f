/*
 * Runs an in-memory JSON-over-HTTP service on 127.0.0.1. The constructor reads the seed file with
 * the hand-written Parser, stamps feeds and episodes with times counted back from now, makes a WAV
 * tone for each episode and a PNG for each feed, and keeps episodes ordered newest first by
 * publishedAt. start binds the HttpServer on a cached thread pool (port 0 takes a free port, which
 * port() reports), and stop ends both. handle sends /media/ and /art/ paths to serveFile before
 * any header check, and routes every other request while holding a lock on the server, so the maps
 * and the seq counter change one request at a time. route checks the /v2 prefix, the bearer token
 * and the device header, then switches on method plus path shape, and list answers go through
 * page, whose cursor is a numeric offset; a failure becomes a JSON error body with the Fail code,
 * or 400 for any other runtime exception.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the user's own kpodder server (its REST API under /v2), which can't be had: written from the
 * client's calls (PodcastApiClient, SyncCoordinator, the download code). It checks "Authorization: Bearer <token>"
 * and "X-Kpodder-Device", answers errors as {"error":{"message":…}}, and keeps feeds, episodes, playback state and
 * sources in memory, loaded from seed.json; each start is a new database (new databaseId). Episode media (one-second
 * WAV tones) and artwork (solid PNGs) are made at start and served with Range. Binds to 127.0.0.1 only.
 * Run: java stubs/server/StubServer.java <port> [token] [seed.json]
 */
public final class StubServer {
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // A JSON object as read and written here.
    static final class JsonObject extends LinkedHashMap<String, Object> {
        JsonObject with(String key, Object value) {
            put(key, value);
            return this;
        }

        Number number(String key) {
            return (Number) get(key);
        }

        JsonObject object(String key) {
            return (JsonObject) get(key);
        }
    }

    final String token;
    final String databaseId = UUID.randomUUID().toString();
    final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    // Newest first, as every list is served.
    final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Object sources;
    long seq;
    HttpServer http;
    ExecutorService executor;

    StubServer(String token, Path seed) throws IOException {
        this.token = token;
        JsonObject data = (JsonObject) parse(Files.readString(seed));
        sources = data.get("sources");
        double now = now();
        List<JsonObject> all = new ArrayList<>();
        for (Object item : (List<?>) data.get("feeds")) {
            JsonObject feed = ((JsonObject) item).with("lastChecked", now);
            feeds.put((String) feed.get("id"), feed);
            files.put("art/" + feed.get("id") + ".png", png(feed.get("id").hashCode() & 0xffffff));
            for (Object entry : (List<?>) feed.remove("episodes")) {
                JsonObject episode = (JsonObject) entry;
                // Ages in the seed keep the episodes recent whenever the server starts.
                episode.with("feedId", feed.get("id")).with("publishedAt", now - episode.number("ageHours").doubleValue() * 3600)
                        .with("goneAt", episode.get("goneHours") == null ? null : now - episode.number("goneHours").doubleValue() * 3600);
                JsonObject state = (JsonObject) episode.remove("state");
                if (state != null) {
                    setState(episode, state.number("positionS").longValue(), (Long) episode.get("durationS"), (Boolean) state.get("watched"), now - 60);
                }
                files.put("media/" + episode.get("episodeId") + ".wav", wav(220 + 55 * all.size()));
                all.add(episode);
            }
        }
        all.sort(Comparator.comparingDouble(e -> -e.number("publishedAt").doubleValue()));
        all.forEach(e -> episodes.put((String) e.get("episodeId"), e));
    }

    public static StubServer start(int port, String token, Path seed) throws IOException {
        StubServer server = new StubServer(token, seed);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/StubServer.java <port> [token] [seed.json]");
            System.exit(2);
        }
        StubServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stub-token",
                Path.of(args.length > 2 ? args[2] : "stubs/server/seed.json"));
        System.out.println("kpodder stub server on http://127.0.0.1:" + server.port() + ", token " + server.token);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        Object result;
        try {
            if (path.startsWith("/media/") || path.startsWith("/art/")) {
                serveFile(exchange, path.substring(1));
                return;
            }
            synchronized (this) {
                result = route(exchange, path);
            }
        } catch (RuntimeException e) {
            // A body that doesn't read as the request the client sends is a 400 as well.
            code = e instanceof Fail ? ((Fail) e).code : 400;
            result = Map.of("error", Map.of("message", e instanceof Fail ? e.getMessage() : "bad request: " + e.getClass().getSimpleName()));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json(result).getBytes(StandardCharsets.UTF_8));
    }

    Object route(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length < 3 || parts.length > 5 || !parts[1].equals("v2")) {
            throw new Fail(404, "not found: " + path);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!("Bearer " + token).equals(auth)) {
            throw new Fail(401, auth == null ? "missing token" : "invalid token");
        }
        String device = exchange.getRequestHeaders().getFirst("X-Kpodder-Device");
        if (device == null || device.isBlank()) {
            throw new Fail(400, "missing X-Kpodder-Device header");
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String id = parts.length > 3 ? parts[3] : null;
        switch (exchange.getRequestMethod() + " " + parts[2] + (id != null ? "/{id}" : "") + (parts.length > 4 ? "/" + parts[4] : "")) {
            case "GET feeds":
                return Map.of("items", feeds.values().stream().map(feed -> feed(feed, base)).collect(Collectors.toList()));
            case "GET feeds/{id}":
                // The feed's own fields, its description at the top level.
                return feed(feedOf(id), base);
            case "GET feeds/{id}/episodes":
                return page(episodesOf(feedOf(id)), query.get("cursor"), limit(query), base);
            case "POST feeds/{id}/mark-watched": {
                List<JsonObject> list = episodesOf(feedOf(id));
                double upTo = ((JsonObject) parse(read(exchange))).number("upTo").doubleValue();
                int updated = 0;
                for (JsonObject episode : list) {
                    if (episode.number("publishedAt").doubleValue() <= upTo && !watched(episode)) {
                        Long duration = (Long) episode.get("durationS");
                        setState(episode, duration != null ? duration : 0L, duration, true, upTo);
                        updated++;
                    }
                }
                return Map.of("updated", updated);
            }
            case "POST feeds/{id}/refresh":
                return feed(feedOf(id).with("lastChecked", now()), base);
            case "GET episodes/{id}":
                if (!episodes.containsKey(id)) {
                    throw new Fail(404, "episode not found: " + id);
                }
                return episode(episodes.get(id), base);
            case "GET episodes":
                return episodes(query, base);
            case "GET sources":
                return Map.of("items", sources);
            case "PUT state":
                return putState((List<?>) ((JsonObject) parse(read(exchange))).get("items"));
            default:
                throw new Fail(404, "not found: " + exchange.getRequestMethod() + " " + path);
        }
    }

    JsonObject episodes(Map<String, String> query, String base) {
        if (query.containsKey("ids")) {
            List<JsonObject> list = Arrays.stream(query.get("ids").split(",")).map(episodes::get).filter(Objects::nonNull).collect(Collectors.toList());
            return page(list, null, list.size(), base);
        }
        String view = query.getOrDefault("view", "all");
        List<JsonObject> list = new ArrayList<>(episodes.values());
        if (view.equals("latest")) {
            String media = query.get("media");
            double since = Double.parseDouble(query.getOrDefault("since", "0"));
            boolean unwatched = "unwatched".equals(query.get("filter"));
            list.removeIf(e -> media != null && !media.equals(feeds.get(e.get("feedId")).get("media"))
                    || e.number("publishedAt").doubleValue() < since || unwatched && watched(e));
        } else if (view.equals("in_progress")) {
            list.removeIf(e -> e.get("state") == null || watched(e) || e.object("state").number("positionS").longValue() <= 0);
            list.sort(Comparator.comparingDouble(e -> -e.object("state").number("updatedAt").doubleValue()));
        } else if (!view.equals("all")) {
            throw new Fail(400, "unknown view: " + view);
        }
        return page(list, query.get("cursor"), limit(query), base);
    }

    static int limit(Map<String, String> query) {
        String limit = query.getOrDefault("limit", "50");
        if (!limit.matches("\\d{1,3}") || Integer.parseInt(limit) < 1 || Integer.parseInt(limit) > 500) {
            throw new Fail(400, "limit must be 1 to 500");
        }
        return Integer.parseInt(limit);
    }

    // The cursor is the offset of the next page's first episode.
    JsonObject page(List<JsonObject> list, String cursor, int limit, String base) {
        int from = cursor == null ? 0 : cursor.matches("\\d{1,9}") ? Integer.parseInt(cursor) : -1;
        if (from < 0 || from > list.size()) {
            throw new Fail(400, "bad cursor: " + cursor);
        }
        int to = Math.min(list.size(), from + limit);
        return new JsonObject().with("items", list.subList(from, to).stream().map(e -> episode(e, base)).collect(Collectors.toList()))
                .with("nextCursor", to < list.size() ? String.valueOf(to) : null).with("hasMore", to < list.size());
    }

    // Last writer wins on updatedAt; an older update is answered "stale" with the state the server keeps.
    JsonObject putState(List<?> items) {
        List<Object> results = new ArrayList<>();
        for (Object item : items) {
            JsonObject update = (JsonObject) item;
            JsonObject episode = episodes.get(update.get("episodeId"));
            if (episode == null) {
                continue;
            }
            double updatedAt = update.number("updatedAt").doubleValue();
            boolean stale = episode.get("state") != null && episode.object("state").number("updatedAt").doubleValue() > updatedAt;
            if (!stale) {
                Number duration = update.number("durationS");
                setState(episode, update.number("positionS").longValue(), duration == null ? null : duration.longValue(),
                        (Boolean) update.get("watched"), updatedAt);
            }
            JsonObject out = new JsonObject().with("episodeId", episode.get("episodeId")).with("feedId", episode.get("feedId"));
            out.putAll(episode.object("state"));
            results.add(Map.of("episode", out, "status", stale ? "stale" : "applied"));
        }
        return new JsonObject().with("databaseId", databaseId).with("results", results);
    }

    void setState(JsonObject episode, long position, Long duration, boolean watched, double updatedAt) {
        episode.put("state", new JsonObject().with("positionS", position).with("durationS", duration).with("watched", watched)
                .with("updatedAt", updatedAt).with("seq", ++seq));
    }

    static boolean watched(JsonObject episode) {
        return episode.get("state") != null && (Boolean) episode.object("state").get("watched");
    }

    JsonObject feedOf(String id) {
        if (!feeds.containsKey(id)) {
            throw new Fail(404, "feed not found: " + id);
        }
        return feeds.get(id);
    }

    List<JsonObject> episodesOf(JsonObject feed) {
        return episodes.values().stream().filter(e -> e.get("feedId").equals(feed.get("id"))).collect(Collectors.toList());
    }

    JsonObject feed(JsonObject feed, String base) {
        List<JsonObject> list = episodesOf(feed);
        JsonObject out = new JsonObject();
        for (String key : List.of("id", "title", "url", "description", "subtitle", "media", "lastChecked", "statusText")) {
            out.put(key, feed.get(key));
        }
        return out.with("imageUrl", base + "/art/" + feed.get("id") + ".png").with("imagePath", null).with("episodeCount", list.size())
                .with("listenedCount", list.stream().filter(StubServer::watched).count())
                .with("activeCount", list.stream().filter(e -> e.get("goneAt") == null).count())
                .with("lastPublished", list.isEmpty() ? null : list.get(0).get("publishedAt")).with("state", feed.getOrDefault("state", "ok"));
    }

    // The fields of ApiEpisode, in its order.
    JsonObject episode(JsonObject episode, String base) {
        Object id = episode.get("episodeId");
        JsonObject feed = feeds.get(episode.get("feedId"));
        JsonObject out = new JsonObject().with("episodeId", id).with("feedId", feed.get("id")).with("feedTitle", feed.get("title"))
                .with("media", feed.get("media"));
        for (String key : List.of("title", "summary", "publishedAt", "durationS", "season", "episode")) {
            out.put(key, episode.get(key));
        }
        return out.with("mediaUrl", base + "/media/" + id + ".wav").with("mediaType", "audio/wav")
                .with("mediaSize", files.get("media/" + id + ".wav").length).with("imageUrl", base + "/art/" + feed.get("id") + ".png")
                .with("image", null).with("goneAt", episode.get("goneAt")).with("state", episode.get("state"));
    }

    // One range, bytes=N- or bytes=N-M; a start past the end is 416.
    void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null) {
            throw new Fail(404, "not found: /" + name);
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        int code = 200;
        if (range != null && range.matches("bytes=\\d{1,9}-(\\d{1,9})?")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            to = bounds[1].isEmpty() ? to : Math.min(to, Integer.parseInt(bounds[1]));
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(exchange, 416, new byte[0]);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        send(exchange, code, Arrays.copyOfRange(data, from, to + 1));
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + code);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.contains("=") ? pair.indexOf('=') : pair.length();
            query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(Math.min(pair.length(), equals + 1)), StandardCharsets.UTF_8));
        }
        return query;
    }

    static double now() {
        return Math.floor(System.currentTimeMillis() / 1000.0);
    }

    // 8 kHz, 8-bit mono PCM: one second of a sine tone.
    static byte[] wav(int hertz) {
        ByteBuffer buffer = ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(8036).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        for (int i = 0; i < 8000; i++) {
            buffer.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / 8000.0)));
        }
        return buffer.array();
    }

    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String json(Object value) {
        if (value instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof Collection<?> list) {
            return list.stream().map(StubServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof String text) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : text.toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    static Object parse(String text) {
        Parser parser = new Parser(text);
        Object value = parser.value();
        if (!text.substring(parser.at).isBlank()) {
            throw new IllegalArgumentException("malformed JSON at " + parser.at);
        }
        return value;
    }

    // Reads the JSON the seed and the client write; it is lenient about commas.
    static final class Parser {
        final String text;
        int at;

        Parser(String text) {
            this.text = text;
        }

        char next() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at++);
        }

        Object value() {
            char c = next();
            if (c == '{') {
                JsonObject map = new JsonObject();
                for (c = next(); c != '}'; c = next()) {
                    if (c != ',') {
                        String key = c == '"' ? string() : null;
                        if (key == null || next() != ':') {
                            throw new IllegalArgumentException("malformed JSON at " + at);
                        }
                        map.put(key, value());
                    }
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                for (c = next(); c != ']'; c = next()) {
                    if (c != ',') {
                        at--;
                        list.add(value());
                    }
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = --at;
            while (at < text.length() && "+-.eE0123456789truefalsn".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word)
                    : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        String string() {
            StringBuilder out = new StringBuilder();
            for (char c; (c = text.charAt(at++)) != '"'; ) {
                if (c == '\\') {
                    c = text.charAt(at++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                        at += 4;
                    } else if ("btnfr".indexOf(c) >= 0) {
                        c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                    }
                }
                out.append(c);
            }
            return out.toString();
        }
    }
}
