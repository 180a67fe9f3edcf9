/* Replacement server: stands for the app's own backend and the ad SDK maker's report backend, which cannot be
   had here. JSON over HTTP on the JDK's HttpServer; answers from the data file beside it (server-data.json) and
   keeps every JSON body it receives, per route. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ReplacementServer {

    /** The answers, relative to the working directory (the project root). */
    public static final String DATA_FILE = "stubs/backend/server-data.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    private ReplacementServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        // Route table: path, key of the answer in the data file (null = data null), headers kept as "_<name>";
        // routeByKey answers the entry named by a field of the request, routeMessage a text of the data file as message.
        route("/sdk/app_event", null);
        route("/sdk/launch_config", "launch_config");
        route("/sdk/blacklist", "blacklist", "token");
        route("/sdk/report", null);
        route("/sdk/launch", null);
        route("/sdk/device", null);
        route("/sdk/activate", "activate");
        route("/app/agreement/list", "agreements");
        routeByKey("/app/config", "configs", "configKey");
        routeMessage("/app/feedback", "feedback_message");
    }

    public static ReplacementServer start(int port) throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ReplacementServer s = new ReplacementServer(server, data);
        server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The loaded data file; tests may change it in place to change the answers. */
    public JsonObject data() {
        return data;
    }

    /** Every JSON body received on that route (e.g. "/sdk/activate"), in order. */
    public List<JsonObject> received(String route) {
        synchronized (received) {
            List<JsonObject> list = received.get(route);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Answers with the data file's entry under dataKey as data. */
    private void route(String path, String dataKey, String... keptHeaders) {
        serve(path, body -> reply(200, "ok", entry(dataKey)), keptHeaders);
    }

    /** Answers with the entry of the data file's object mapKey named by the body's field keyField; code 400 if none. */
    private void routeByKey(String path, String mapKey, String keyField) {
        serve(path, body -> {
            String key = body.has(keyField) && !body.get(keyField).isJsonNull() ? body.get(keyField).getAsString() : null;
            JsonElement map = entry(mapKey);
            return key != null && map.isJsonObject() && map.getAsJsonObject().has(key)
                    ? reply(200, "ok", map.getAsJsonObject().get(key))
                    : reply(400, "unknown " + keyField + ": " + key, JsonNull.INSTANCE);
        });
    }

    /** Answers with the data file's text under messageKey as the message, data null. */
    private void routeMessage(String path, String messageKey) {
        serve(path, body -> reply(200, entry(messageKey).getAsString(), JsonNull.INSTANCE));
    }

    private void serve(String path, Function<JsonObject, JsonObject> replies, String... keptHeaders) {
        server.createContext(path, exchange -> {
            try {
                handle(exchange, path, replies, keptHeaders);
            } finally {
                exchange.close();
            }
        });
    }

    /** The data file's entry under key, a copy; JSON null when the key is null or absent. */
    private JsonElement entry(String key) {
        synchronized (data) {
            return key == null || !data.has(key) ? JsonNull.INSTANCE : data.get(key).deepCopy();
        }
    }

    private void handle(HttpExchange exchange, String path, Function<JsonObject, JsonObject> replies, String[] keptHeaders)
            throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body;
        try {
            // An empty body (a POST without parameters) counts as an empty object
            JsonElement parsed = JsonParser.parseString(text);
            body = parsed.isJsonNull() ? new JsonObject() : parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, reply(400, "body is not a JSON object", JsonNull.INSTANCE));
            return;
        }
        for (String header : keptHeaders) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null) {
                body.addProperty("_" + header, value);
            }
        }
        synchronized (received) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        }
        // A served request travels with HTTP 200; the reply's own code says whether it was answered (the app reads it)
        answer(exchange, 200, replies.apply(body));
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data);
        return out;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("ReplacementServer listening on http://127.0.0.1:" + port + "/");
    }
}
