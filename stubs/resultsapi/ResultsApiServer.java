// Stand-in for the lottery results web API: a local HTTP server with login, token refresh and draw queries, served from a JSON file.
package resultsapi;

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
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResultsApiServer {
    private final Path dataFile;
    private final int requestedPort;
    private final String user;
    private final String password;
    /** How long an issued access token is accepted; a test may change it. */
    public volatile long accessTokenLifetimeMs;
    private final Gson gson = new Gson();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>(); // token -> expiry millis
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> pendingFailures = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks any free port. */
    public ResultsApiServer(String dataFile, int port, String user, String password, long accessTokenLifetimeMs) {
        this.dataFile = Paths.get(dataFile);
        this.requestedPort = port;
        this.user = user;
        this.password = password;
        this.accessTokenLifetimeMs = accessTokenLifetimeMs;
    }

    /** Starts serving on 127.0.0.1. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Requests seen so far for a path such as "/result" (the leading "/" may be left out). */
    public int requestCount(String path) {
        AtomicInteger n = requestCounts.get(key(path));
        return n == null ? 0 : n.get();
    }

    /** The next n requests to the path answer 500. */
    public void failNext(String path, int n) {
        pendingFailures.computeIfAbsent(key(path), k -> new AtomicInteger()).set(n);
    }

    private static String key(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requestCounts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            AtomicInteger failures = pendingFailures.get(path);
            if (failures != null && failures.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                send(ex, 500, error("injected failure"));
                return;
            }
            switch (path) {
                case "/auth/login":
                    JsonObject login = readBody(ex);
                    if (login != null && user.equals(text(login, "email")) && password.equals(text(login, "password"))) {
                        send(ex, 200, issueTokens());
                    } else {
                        send(ex, 401, error("invalid credentials"));
                    }
                    return;
                case "/auth/refresh-token":
                    JsonObject refresh = readBody(ex);
                    String old = refresh == null ? null : text(refresh, "refreshToken");
                    if (old != null && refreshTokens.remove(old)) {
                        send(ex, 200, issueTokens());
                    } else {
                        send(ex, 401, error("invalid refresh token"));
                    }
                    return;
                case "/result":
                case "/all":
                case "/live":
                    if (!authorized(ex)) {
                        send(ex, 401, error("unauthorized"));
                        return;
                    }
                    answerDraws(ex, path);
                    return;
                default:
                    send(ex, 404, error("not found"));
            }
        } finally {
            ex.close();
        }
    }

    /** The draws as the data file holds them now. */
    private List<JsonObject> draws() throws IOException {
        List<JsonObject> loaded = new ArrayList<>();
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("lotteries")) {
                loaded.add(e.getAsJsonObject());
            }
        }
        return loaded;
    }

    private void answerDraws(HttpExchange ex, String path) throws IOException {
        List<JsonObject> draws = draws();
        JsonArray out = new JsonArray();
        if (path.equals("/all")) {
            draws.forEach(out::add);
        } else if (path.equals("/live")) {
            Long newest = draws.stream().map(ResultsApiServer::date).filter(d -> d != null).max(Long::compare).orElse(null);
            draws.stream().filter(d -> newest != null && newest.equals(date(d))).forEach(out::add);
        } else {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            long start, end;
            try {
                start = Long.parseLong(query.get("start"));
                end = Long.parseLong(query.get("end"));
            } catch (NumberFormatException e) {
                send(ex, 400, error("start and end must be epoch millis"));
                return;
            }
            for (JsonObject d : draws) {
                Long date = date(d);
                if (date != null && date >= start && date <= end) out.add(d);
            }
        }
        JsonObject body = new JsonObject();
        body.add("lotteries", out);
        send(ex, 200, body);
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        String token = header.substring("Bearer ".length()).trim();
        Long expiry = accessTokens.get(token);
        if (expiry == null) return false;
        if (System.currentTimeMillis() >= expiry) {
            accessTokens.remove(token);
            return false;
        }
        return true;
    }

    private JsonObject issueTokens() {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, System.currentTimeMillis() + accessTokenLifetimeMs);
        refreshTokens.add(refresh);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("error", "");
        return o;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    private static Long date(JsonObject draw) {
        JsonElement e = draw.get("date");
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject readBody(HttpExchange ex) {
        try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(in);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** args: data file [port]; user and password from -Dapi.user and -Dapi.pass. */
    public static void main(String[] args) throws IOException {
        String user = System.getProperty("api.user");
        String pass = System.getProperty("api.pass");
        if (args.length < 1 || user == null || pass == null) {
            System.err.println("usage: java -Dapi.user=U -Dapi.pass=P resultsapi.ResultsApiServer data.json [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        long lifetime = Long.getLong("api.tokenLifetimeMs", 3600000L);
        ResultsApiServer server = new ResultsApiServer(args[0], port, user, pass, lifetime);
        server.start();
        System.out.println(server.baseUrl());
    }
}
