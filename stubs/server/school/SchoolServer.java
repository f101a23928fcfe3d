/*
 * Stand-in for the school's web server, which is not available here. It answers POST /<path> for the
 * SchoolApi paths that the app calls, computing each reply from the request and the in-memory
 * data loaded at start from stubs/server/school.json; writes change that memory. Upload paths (*.php)
 * keep the received files and answer their stored paths, comma-separated; a GET of a stored path
 * returns the file, as does a GET of a file that comes with the data (stubs/server/files/<path>).
 * Run on its own: java school.SchoolServer <port> (classpath: Gson).
 */
package school;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SchoolServer {

    /** One JSON path: the request body in, the reply out. */
    public interface Route extends Function<JsonObject, JsonObject> {
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Upload path -> the folder its files are stored under. */
    private final Map<String, String> uploads = new HashMap<>();
    /** Stored path (relative to the base URL) -> file content. */
    private final Map<String, byte[]> files = new HashMap<>();

    public SchoolServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        UserRoutes.register(this);
        TimetableRoutes.register(this);
        CommentRoutes.register(this);
        PerformanceRoutes.register(this);
        WorkRoutes.register(this);
        StudentRoutes.register(this);
        DetailRoutes.register(this);
        NoticeRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    private static Path dataFile() {
        Path path = Paths.get("stubs/server/school.json");
        return Files.exists(path) ? path : Paths.get(System.getProperty("school.data", "school.json"));
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer school = new SchoolServer(port);
        school.server.start();
        return school;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer school = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server at " + school.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Route route(String path) {
        return routes.get(path);
    }

    public void upload(String path, String folder) {
        uploads.put(path, folder);
    }

    /** A top-level array of the school's data, created empty when missing. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of a table whose key holds the value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            if (text(row.getAsJsonObject(), key).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose key holds the value (compared as text). */
    public JsonArray where(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            if (text(row.getAsJsonObject(), key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric key of the table. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    public boolean hasFile(String path) {
        return files.containsKey(path);
    }

    /** A field as text: "" when missing or null. */
    public static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static JsonObject success(String key, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Success");
        if (key != null) {
            reply.add(key, payload);
        }
        return reply;
    }

    public static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Failure");
        reply.addProperty("Message", message);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        int code = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (exchange.getRequestMethod().equals("GET")) {
                reply = files.get(path);
                if (reply == null) {
                    reply = seededFile(path);
                }
                type = "application/octet-stream";
                if (reply == null) {
                    code = 404;
                    reply = new byte[0];
                }
            } else if (uploads.containsKey(path)) {
                reply = storeUpload(uploads.get(path), exchange.getRequestHeaders().getFirst("Content-Type"), body);
                type = "text/plain; charset=utf-8";
            } else if (routes.containsKey(path)) {
                JsonObject request = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                reply = new Gson().toJson(routes.get(path).apply(request)).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                reply = failure("Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Keeps each file part of a multipart body under folder + its file name; answers the stored paths. */
    private byte[] storeUpload(String folder, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder stored = new StringBuilder();
        for (String part : raw.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("filename=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String path = folder + name;
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            stored.append(stored.length() == 0 ? "" : ",").append(path);
        }
        return stored.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A file that comes with the data: stubs/server/files/<path> (attachments, pictures), or null. */
    private static byte[] seededFile(String path) throws IOException {
        Path folder = dataFile().resolveSibling("files").toAbsolutePath().normalize();
        Path file = folder.resolve(path).normalize();
        return file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
