// Stand-in for the broker's API server, which can't be had: a small HTTP server on 127.0.0.1 that
// answers each cmd the app sends from an in-memory state seeded from the *.json files in stubs/server,
// and serves the member site's pages (stubs/server/member) under /member/.
package vpbs.derivative.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class ApiServer {

    /** One command: data is the request's data object (p1, p2, ...). */
    public interface Command {
        Object run(JsonObject data);
    }

    private static final Gson GSON = new Gson();
    public final JsonObject state = new JsonObject();
    /** The server's time in milliseconds. */
    final LongSupplier clock;
    private final Map<String, Command> commands = new HashMap<>();
    private HttpServer http;

    public ApiServer() {
        this(System::currentTimeMillis);
    }

    /** A server on the host's clock (tests pass Robolectric's, which their waits move). */
    public ApiServer(LongSupplier clock) {
        this.clock = clock;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server"), "*.json")) {
            for (Path file : files) {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                seed.entrySet().forEach(e -> state.add(e.getKey(), e.getValue()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountCommands.register(this);
        TradeCommands.register(this);
        CollaborateCommands.register(this);
        HomeCommands.register(this);
        CopyTradeCommands.register(this);
    }

    public void on(String cmd, Command command) {
        commands.put(cmd, command);
    }

    /** A reply without data: rc 1 done, 0 refused, -1 session lost; rs the message. */
    static JsonObject reply(int rc, String rs) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rc", rc);
        reply.addProperty("rs", rs);
        return reply;
    }

    public static JsonObject ok(Object data) {
        return ok(data, "");
    }

    /** A done reply with its data and the message rs. */
    public static JsonObject ok(Object data, String rs) {
        JsonObject reply = reply(1, rs);
        reply.add("data", GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String rs) {
        return reply(0, rs);
    }

    /** A list of the one row. */
    public static JsonArray list(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** Orders rows best first by the number in their field. */
    static Comparator<JsonObject> bestFirst(String field) {
        return Comparator.comparingDouble((JsonObject row) -> -row.get(field).getAsDouble());
    }

    public JsonObject account() {
        return state.getAsJsonObject("account");
    }

    /** The request's p-th parameter, "" when absent. */
    public static String p(JsonObject data, int index) {
        JsonElement value = data.get("p" + index);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    synchronized Object answer(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        String cmd = data.get("cmd").getAsString();
        JsonElement session = request.get("session");
        if (!cmd.equals("Login") && (session == null || session.isJsonNull()
                || !session.getAsString().equals(account().get("session").getAsString()))) {
            return reply(-1, "Mất session vui lòng đăng nhập lại");
        }
        Command command = commands.get(cmd);
        return command == null ? fail("Unknown cmd " + cmd) : command.run(data);
    }

    public ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api", exchange -> {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            send(exchange, GSON.toJson(answer(request)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        // The broker's member site: the pages under stubs/server/member (a query such as ?theme=dark is left aside).
        http.createContext("/member/", exchange -> {
            Path page = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            if (!Files.isRegularFile(page)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, Files.readAllBytes(page), "text/html; charset=utf-8");
        });
        http.start();
        return this;
    }

    private static void send(HttpExchange exchange, byte[] body, String contentType) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    /** The member site's address, which Login answers as memberUrl. */
    public String memberUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/member/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server stand-in at " + new ApiServer().start().url());
    }
}
