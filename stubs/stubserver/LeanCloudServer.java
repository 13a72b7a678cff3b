// Stand-in for the LeanCloud server (the real service can't be reached here): a small HTTP server on
// loopback that serves the REST calls the LeanCloud SDK (cn.leancloud:storage-core) makes for this app, and
// stores objects for real, in memory and optionally in a JSON file.
//
// Settings (system properties, or the constructor / main arguments):
//   leancloud.stub.port  port on 127.0.0.1 (0 = any free port; see getPort())       default 0
//   leancloud.stub.file  JSON file the objects are loaded from and saved to          default none (memory only)
//   leancloud.stub.files folder of plain files served on GET (see below)              default none
// By hand: java -cp <classes>:gson-2.10.1.jar stubserver.LeanCloudServer [port] [file]
//
// Paths: POST /1.1/classes/{Class}, PUT /1.1/classes/{Class}/{id}, POST /1.1/batch,
// GET /1.1/classes/{Class}?where=&order=&limit=.
// Any other GET path is a plain file: the text set with setFile(path, text), else <leancloud.stub.files>/path, else 404.
// The app reads two such files: its remote config /tallybook/家用记账本_{version}.txt and the address lookup /cityjson.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the LeanCloud REST create, update, batch and query calls from a loopback HttpServer,
 * keeping objects in memory per class and, if a store file is set, rewriting that file after every
 * change. Unlike the service, it checks no app id or key headers and handles a smaller query
 * language.
 */
public class LeanCloudServer {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new Gson();

    private final int requestedPort;
    private final File storeFile;
    /** className -> objectId -> object (insertion order kept). */
    private final Map<String, LinkedHashMap<String, JsonObject>> classes = new HashMap<>();
    /** Plain files set through setFile: path -> text. */
    private final Map<String, String> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final String filesDir = System.getProperty("leancloud.stub.files");
    private long lastMillis;
    private HttpServer server;
    private ExecutorService executor;

    public LeanCloudServer(int port) {
        this(port, null);
    }

    public LeanCloudServer(int port, File storeFile) {
        this.requestedPort = port;
        this.storeFile = storeFile;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("leancloud.stub.port", 0);
        String file = args.length > 1 ? args[1] : System.getProperty("leancloud.stub.file");
        LeanCloudServer s = new LeanCloudServer(port, file == null ? null : new File(file));
        s.start();
        System.out.println("LeanCloud stand-in server on " + s.getServerUrl() + (file == null ? "" : " (file " + file + ")"));
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "leancloud-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Serves [text] on GET [path] (e.g. "/cityjson"); null removes it. */
    public void setFile(String path, String text) {
        if (text == null) files.remove(path);
        else files.put(path, text);
    }

    /** The address to give LeanCloud.initialize(appId, appKey, serverUrl). */
    public String getServerUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- HTTP ----

    private static final class Reply {
        final int status;
        final JsonElement body;
        final String text;

        Reply(int status, JsonElement body) {
            this(status, body, null);
        }

        Reply(int status, JsonElement body, String text) {
            this.status = status;
            this.body = body;
            this.text = text;
        }
    }

    private static Reply error(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", message);
        return new Reply(status, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonElement body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            reply = route(method, path, query, body);
        } catch (com.google.gson.JsonParseException | IllegalStateException | IllegalArgumentException e) {
            reply = error(400, 107, "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, 1, "Internal server error: " + e);
        }
        byte[] out = (reply.text != null ? reply.text : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply.text != null ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private Reply route(String method, String path, Map<String, String> query, JsonElement body) {
        if (path.equals("/1.1/batch") && method.equals("POST")) {
            return batch(body.getAsJsonObject());
        }
        if (path.startsWith("/1.1/classes/")) {
            String[] parts = path.substring("/1.1/classes/".length()).split("/");
            String cls = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            if (parts.length == 1) {
                if (method.equals("POST")) return create(cls, body.getAsJsonObject());
                if (method.equals("GET")) return find(cls, query);
            } else if (parts.length == 2 && method.equals("PUT")) {
                return update(cls, parts[1], body.getAsJsonObject());
            }
        }
        if (method.equals("GET") && !path.startsWith("/1.1/")) {
            String text = file(URLDecoder.decode(path, StandardCharsets.UTF_8));
            if (text != null) return new Reply(200, null, text);
        }
        return error(404, 404, "Unknown path: " + method + " " + path);
    }

    /** The text of a plain file: set through setFile, else read from the files folder; null if neither has it. */
    private String file(String path) {
        if (files.containsKey(path)) return files.get(path);
        if (filesDir == null) return null;
        java.nio.file.Path dir = new File(filesDir).toPath().toAbsolutePath().normalize();
        java.nio.file.Path f = dir.resolve(path.substring(1)).normalize();
        try {
            return f.startsWith(dir) && Files.isRegularFile(f) ? Files.readString(f) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Reply batch(JsonObject body) {
        JsonArray results = new JsonArray();
        JsonArray requests = body.has("requests") ? body.getAsJsonArray("requests") : new JsonArray();
        for (JsonElement e : requests) {
            JsonObject r = e.getAsJsonObject();
            String path = r.get("path").getAsString();
            JsonElement rb = r.has("body") && !r.get("body").isJsonNull() ? r.get("body") : new JsonObject();
            Reply one = route(r.get("method").getAsString(), path, new HashMap<>(), rb);
            JsonObject item = new JsonObject();
            item.add(one.status < 300 ? "success" : "error", one.body);
            results.add(item);
        }
        return new Reply(200, results);
    }

    // ---- storage ----

    private synchronized Reply create(String cls, JsonObject fields) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        String time = iso(now());
        JsonObject obj = new JsonObject();
        applyFields(obj, fields);
        obj.addProperty("objectId", id);
        obj.addProperty("createdAt", time);
        obj.addProperty("updatedAt", time);
        classes.computeIfAbsent(cls, k -> new LinkedHashMap<>()).put(id, obj);
        save();
        JsonObject r = new JsonObject();
        r.addProperty("objectId", id);
        r.addProperty("createdAt", time);
        r.addProperty("updatedAt", time);
        // The service answers a create with 201 Created; this stub sends 200.
        return new Reply(200, r);
    }

    private synchronized Reply update(String cls, String id, JsonObject fields) {
        JsonObject obj = classes.getOrDefault(cls, new LinkedHashMap<>()).get(id);
        if (obj == null) return error(404, 101, "Object not found.");
        applyFields(obj, fields);
        obj.addProperty("updatedAt", iso(now()));
        save();
        JsonObject r = new JsonObject();
        r.addProperty("updatedAt", obj.get("updatedAt").getAsString());
        r.addProperty("objectId", id);
        r.addProperty("createdAt", obj.get("createdAt").getAsString());
        return new Reply(200, r);
    }

    /** Copies the fields in. */
    private static void applyFields(JsonObject obj, JsonObject fields) {
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            String key = f.getKey();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            // Values are stored as sent: operation objects such as {"__op":"Increment"} are saved
            // as they are rather than applied as the service would apply them.
            obj.add(key, f.getValue().deepCopy());
        }
    }

    private synchronized Reply find(String cls, Map<String, String> query) {
        JsonObject where = query.containsKey("where") && !query.get("where").isBlank()
                ? JsonParser.parseString(query.get("where")).getAsJsonObject() : new JsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : classes.getOrDefault(cls, new LinkedHashMap<>()).values()) {
            if (matches(o, where)) hits.add(o);
        }
        String order = query.get("order");
        if (order != null && !order.isBlank()) {
            boolean desc = order.startsWith("-");
            // The whole parameter is taken as one key, so a comma-separated list of sort keys,
            // which the service accepts, sorts by a key no object has and leaves the order
            // unchanged.
            String key = desc ? order.substring(1) : order;
            Comparator<JsonObject> c = (a, b) -> compareNullable(norm(a.get(key)), norm(b.get(key)));
            if (desc) c = c.reversed();
            hits.sort(c);
        }
        JsonObject reply = new JsonObject();
        // skip, count, keys and include are ignored here, though the service supports them.
        int limit = Math.max(0, Math.min(1000, parseInt(query.get("limit"), 100)));
        JsonArray results = new JsonArray();
        for (int i = 0; i < hits.size() && i < limit; i++) results.add(hits.get(i).deepCopy());
        reply.add("results", results);
        return new Reply(200, reply);
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean matches(JsonObject obj, JsonObject where) {
        for (Map.Entry<String, JsonElement> c : where.entrySet()) {
            String key = c.getKey();
            JsonElement cond = c.getValue();
            if (key.equals("$or")) {
                boolean any = false;
                for (JsonElement sub : cond.getAsJsonArray()) any |= matches(obj, sub.getAsJsonObject());
                if (!any) return false;
                continue;
            }
            JsonElement value = obj.get(key);
            if (isOperatorObject(cond)) {
                for (Map.Entry<String, JsonElement> op : cond.getAsJsonObject().entrySet()) {
                    if (!operator(op.getKey(), value, op.getValue())) return false;
                }
            } else if (!equal(value, cond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOperatorObject(JsonElement e) {
        if (!e.isJsonObject()) return false;
        for (String k : e.getAsJsonObject().keySet()) if (!k.startsWith("$")) return false;
        return !e.getAsJsonObject().keySet().isEmpty();
    }

    private static boolean operator(String op, JsonElement value, JsonElement arg) {
        // Only $lt is known here; any other operator the service accepts, such as $gt or $in, ends
        // as a 400 reply with code 107.
        if (!op.equals("$lt")) throw new IllegalArgumentException("unsupported query operator " + op);
        Object v = norm(value), a = norm(arg);
        return comparable(v, a) && compare(v, a) < 0;
    }

    /** Equality. */
    private static boolean equal(JsonElement value, JsonElement cond) {
        // Plain equality only: the service also matches an array field that contains the value,
        // and this does not.
        return Objects.equals(norm(value), norm(cond));
    }

    /** Comparable form: numbers as Double, Dates as their iso string. */
    private static Object norm(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) return p.getAsDouble();
            return p.getAsString();
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String type = o.has("__type") ? o.get("__type").getAsString() : "";
            if (type.equals("Date")) return o.get("iso").getAsString();
        }
        return e.toString();
    }

    private static boolean comparable(Object a, Object b) {
        return (a instanceof Double && b instanceof Double) || (a instanceof String && b instanceof String);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }

    private static int compareNullable(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (comparable(a, b)) return compare(a, b);
        return a.toString().compareTo(b.toString());
    }

    /** Strictly increasing milliseconds, so no two objects share a createdAt. */
    private synchronized long now() {
        lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        return lastMillis;
    }

    private static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    // ---- file ----

    private synchronized void load() throws IOException {
        if (storeFile == null || !storeFile.isFile()) return;
        JsonObject all = JsonParser.parseString(Files.readString(storeFile.toPath())).getAsJsonObject();
        classes.clear();
        for (Map.Entry<String, JsonElement> c : all.entrySet()) {
            LinkedHashMap<String, JsonObject> table = new LinkedHashMap<>();
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                table.put(o.get("objectId").getAsString(), o);
                lastMillis = Math.max(lastMillis, Instant.parse(o.get("createdAt").getAsString()).toEpochMilli());
            }
            classes.put(c.getKey(), table);
        }
    }

    private void save() {
        if (storeFile == null) return;
        JsonObject all = new JsonObject();
        for (Map.Entry<String, LinkedHashMap<String, JsonObject>> c : classes.entrySet()) {
            JsonArray arr = new JsonArray();
            c.getValue().values().forEach(arr::add);
            all.add(c.getKey(), arr);
        }
        try {
            File tmp = new File(storeFile.getPath() + ".tmp");
            Files.writeString(tmp.toPath(), GSON.toJson(all));
            Files.move(tmp.toPath(), storeFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + storeFile, e);
        }
    }
}
