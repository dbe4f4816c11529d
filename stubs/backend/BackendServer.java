// Stand-in for the app's backend: a small local HTTP server for development and tests.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the endpoints the app's SDK and helper call, keeping what it receives in memory so a
 * test in the same JVM can read it back through the snapshot methods below.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_ACCOUNTS = "stubs/backend/accounts.json";
    private static final int MAX_DOWNLOAD = 50 * 1024 * 1024;
    private static final String[] ADJECTIVES = {"brave", "calm", "eager", "fuzzy", "gentle", "happy",
            "jolly", "lucky", "mighty", "quiet", "rapid", "sunny", "swift", "witty"};
    private static final String[] NOUNS = {"badger", "comet", "falcon", "harbor", "lantern", "maple",
            "otter", "pebble", "river", "rocket", "signal", "tiger", "walrus", "zephyr"};

    private interface Handler {
        int handle(HttpExchange ex, Account account) throws Exception;
    }

    private record Route(boolean needsKey, Handler handler) {
    }

    private record Account(String code, String apiKey, JSONObject clientConfig) {
    }

    private record Analysis(String apiKey, String clientId, JSONObject body, List<JSONObject> commands) {
    }

    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Account> accountsByKey = new HashMap<>();
    private final Map<String, Account> accountsByCode = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> knownPaths = new HashSet<>();
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, String> usernames = new ConcurrentHashMap<>();
    private final Set<String> usedUsernames = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> events = new ConcurrentHashMap<>();
    private final Map<String, List<String>> userStates = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> userProperties = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> wifiDetails = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> exceptions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final Map<String, Analysis> analyses = new ConcurrentHashMap<>();
    private final List<String> analysisOrder = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestCount = new AtomicInteger();
    private final Random random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(Path accountsFile) throws IOException {
        loadAccounts(accountsFile);
        route("GET", "/resolve-api-key", false, this::resolveApiKey);
        route("GET", "/config", true, this::config);
        route("POST", "/create-client", true, this::createClient);
        route("GET", "/generate-username", true, this::generateUsername);
        route("POST", "/user-event", true, this::userEvent);
        route("PUT", "/user-property", true, this::userProperty);
        route("PUT", "/wifi-password-details", true, this::wifiPasswordDetails);
        route("POST", "/track-client-exception", true, this::trackClientException);
        route("POST", "/user-photo", true, this::userPhoto);
        route("POST", "/user-app-state", true, this::userAppState);
        route("GET", "/server-list", true, this::serverList);
        route("GET", "/speedtest/download", false, this::download);
        route("POST", "/speedtest/upload", false, this::upload);
        route("POST", "/analysis", true, this::createAnalysis);
        route("PUT", "/analysis/handle-bulk", true, this::handleBulk);
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_ACCOUNTS));
    }

    public static BackendServer start(int port, Path accountsFile) throws IOException {
        BackendServer backend = new BackendServer(accountsFile);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.executor = Executors.newFixedThreadPool(8, r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::dispatch);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = DEFAULT_PORT;
        String accounts = DEFAULT_ACCOUNTS;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--accounts")) {
                accounts = args[i + 1];
            } else {
                throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        try {
            BackendServer backend = start(port, Paths.get(accounts));
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
            System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.port());
            Thread.currentThread().join();
        } catch (IOException e) {
            System.err.println("backend stand-in failed to start: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- snapshots for tests ----

    public Set<String> clients() {
        return Set.copyOf(clients.keySet());
    }

    public String clientApiKey(String clientId) {
        return clients.get(clientId);
    }

    public String username(String clientId) {
        return usernames.get(clientId);
    }

    public List<String> events(String clientId) {
        return List.copyOf(events.getOrDefault(clientId, List.of()));
    }

    public List<String> userStates(String clientId) {
        return List.copyOf(userStates.getOrDefault(clientId, List.of()));
    }

    public JSONObject userProperties(String clientId) {
        JSONObject props = userProperties.get(clientId);
        if (props == null) {
            return new JSONObject();
        }
        synchronized (props) {
            return copy(props);
        }
    }

    public JSONObject wifiPasswordDetails(String clientId) {
        JSONObject details = wifiDetails.get(clientId);
        return details == null ? null : copy(details);
    }

    public List<JSONObject> exceptions(String clientId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : exceptions.getOrDefault(clientId, List.of())) {
            out.add(copy(e));
        }
        return out;
    }

    public byte[] photo(String clientId) {
        byte[] bytes = photos.get(clientId);
        return bytes == null ? null : bytes.clone();
    }

    public List<String> analysisIds() {
        return List.copyOf(analysisOrder);
    }

    public JSONObject analysis(String analysisId) {
        Analysis analysis = analyses.get(analysisId);
        if (analysis == null) {
            return null;
        }
        try {
            JSONObject out = copy(analysis.body());
            out.put("clientId", analysis.clientId());
            JSONArray commands = new JSONArray();
            for (JSONObject command : analysis.commands()) {
                commands.put(copy(command));
            }
            out.put("commands", commands);
            return out;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int requestCount() {
        return requestCount.get();
    }

    // ---- endpoints ----

    private int resolveApiKey(HttpExchange ex, Account none) throws Exception {
        String query = query(ex).get("query");
        Account account = query == null ? null : accountsByCode.get(query.trim().toUpperCase(Locale.ROOT));
        JSONObject out = new JSONObject();
        if (account != null) {
            out.put("apiKey", account.apiKey());
            out.put("clientConfig", copy(account.clientConfig()));
        }
        return send(ex, 200, out);
    }

    private int config(HttpExchange ex, Account account) throws Exception {
        JSONObject config = new JSONObject().put("clientConfig", copy(account.clientConfig()));
        return send(ex, 200, new JSONObject().put("config", config));
    }

    private int createClient(HttpExchange ex, Account account) throws Exception {
        clients.put(clientId(jsonBody(ex)), account.apiKey());
        return success(ex);
    }

    private int generateUsername(HttpExchange ex, Account account) throws Exception {
        String clientId = query(ex).get("clientId");
        if (clientId == null || clientId.isBlank()) {
            throw new HttpError(400, "missing clientId");
        }
        String name = usernames.computeIfAbsent(clientId, id -> newUsername());
        return send(ex, 200, new JSONObject().put("username", name));
    }

    private int userEvent(HttpExchange ex, Account account) throws Exception {
        JSONObject body = jsonBody(ex);
        append(events, clientId(body), requireString(body, "eventName"));
        return success(ex);
    }

    private int userProperty(HttpExchange ex, Account account) throws Exception {
        JSONObject body = jsonBody(ex);
        String clientId = clientId(body);
        JSONObject obj = requireObject(body, "obj");
        JSONObject props = userProperties.computeIfAbsent(clientId, id -> new JSONObject());
        synchronized (props) {
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                props.put(key, obj.get(key));
            }
        }
        return success(ex);
    }

    private int wifiPasswordDetails(HttpExchange ex, Account account) throws Exception {
        JSONObject body = jsonBody(ex);
        wifiDetails.put(clientId(body), requireObject(body, "obj"));
        return success(ex);
    }

    private int trackClientException(HttpExchange ex, Account account) throws Exception {
        Map<String, String> form = parseParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String clientId = form.get("clientId");
        if (clientId == null || clientId.isEmpty()) {
            throw new HttpError(400, "missing clientId");
        }
        JSONObject entry = new JSONObject()
                .put("clientId", clientId)
                .put("exceptionString", form.getOrDefault("exceptionString", ""))
                .put("wasCaught", Boolean.parseBoolean(form.get("wasCaught")));
        append(exceptions, clientId, entry);
        return success(ex);
    }

    private int userPhoto(HttpExchange ex, Account account) throws Exception {
        JSONObject body = jsonBody(ex);
        String clientId = clientId(body);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(requireString(body, "base64"));
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad base64");
        }
        photos.put(clientId, bytes);
        return success(ex);
    }

    private int userAppState(HttpExchange ex, Account account) throws Exception {
        JSONObject body = jsonBody(ex);
        append(userStates, clientId(body), requireString(body, "state"));
        return success(ex);
    }

    private int serverList(HttpExchange ex, Account account) throws Exception {
        String base = "127.0.0.1:" + port();
        JSONObject entry = new JSONObject().put("name", "Local stand-in " + base).put("url", "http://" + base + "/speedtest");
        return send(ex, 200, new JSONObject().put("serverList", new JSONArray().put(entry)));
    }

    private int download(HttpExchange ex, Account none) throws Exception {
        long size;
        try {
            size = Long.parseLong(query(ex).getOrDefault("bytes", "1048576"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad bytes");
        }
        if (size < 0) {
            throw new HttpError(400, "bad bytes");
        }
        size = Math.min(size, MAX_DOWNLOAD);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size == 0 ? -1 : size);
        byte[] chunk = new byte[64 * 1024];
        random.nextBytes(chunk);
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
        return 200;
    }

    private int upload(HttpExchange ex, Account none) throws Exception {
        long received = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                received += n;
            }
        }
        return send(ex, 200, new JSONObject().put("received", received));
    }

    private int createAnalysis(HttpExchange ex, Account account) throws Exception {
        String clientId = ex.getRequestHeaders().getFirst("X-RT-CLIENT-ID");
        if (clientId == null || clientId.isEmpty()) {
            throw new HttpError(400, "missing X-RT-CLIENT-ID");
        }
        JSONObject body = jsonBody(ex);
        String id = UUID.randomUUID().toString();
        analyses.put(id, new Analysis(account.apiKey(), clientId, body, new CopyOnWriteArrayList<>()));
        analysisOrder.add(id);
        return send(ex, 200, new JSONObject().put("analysisId", id));
    }

    private int handleBulk(HttpExchange ex, Account account) throws Exception {
        String id = ex.getRequestHeaders().getFirst("X-RT-ANALYSIS-ID");
        Analysis analysis = id == null ? null : analyses.get(id);
        if (analysis == null || !analysis.apiKey().equals(account.apiKey())) {
            throw new HttpError(404, "unknown analysis");
        }
        JSONArray list = jsonBody(ex).optJSONArray("commandList");
        if (list == null) {
            throw new HttpError(400, "missing commandList");
        }
        List<JSONObject> commands = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject command = list.optJSONObject(i);
            if (command == null || !(command.opt("command") instanceof String)) {
                throw new HttpError(400, "bad command at " + i);
            }
            commands.add(command);
        }
        analysis.commands().addAll(commands);
        return success(ex);
    }

    // ---- plumbing ----

    private void route(String method, String path, boolean needsKey, Handler handler) {
        routes.put(method + " " + path, new Route(needsKey, handler));
        knownPaths.add(path);
    }

    private void dispatch(HttpExchange ex) {
        requestCount.incrementAndGet();
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status;
        try {
            Route route = routes.get(method + " " + path);
            if (route == null) {
                throw knownPaths.contains(path) ? new HttpError(405, "method not allowed") : new HttpError(404, "not found");
            }
            Account account = null;
            if (route.needsKey()) {
                String key = ex.getRequestHeaders().getFirst("X-RT-API-KEY");
                account = key == null ? null : accountsByKey.get(key);
                if (account == null) {
                    throw new HttpError(401, "invalid api key");
                }
            }
            status = route.handler().handle(ex, account);
        } catch (HttpError e) {
            status = fail(ex, e.status, e.getMessage());
        } catch (JSONException e) {
            status = fail(ex, 400, "bad json");
        } catch (Exception e) {
            status = fail(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
        System.out.println(method + " " + path + " " + status);
    }

    private int fail(HttpExchange ex, int status, String message) {
        try {
            return send(ex, status, new JSONObject().put("error", message));
        } catch (IOException | JSONException e) {
            return status;
        }
    }

    private static int send(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static int success(HttpExchange ex) throws Exception {
        return send(ex, 200, new JSONObject().put("success", true));
    }

    private static JSONObject jsonBody(HttpExchange ex) throws IOException, JSONException {
        return new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String clientId(JSONObject body) throws HttpError {
        Object id = body.opt("clientId");
        if (id == null || id == JSONObject.NULL || id.toString().isEmpty()) {
            throw new HttpError(400, "missing clientId");
        }
        return id.toString();
    }

    private static String requireString(JSONObject body, String name) throws HttpError {
        Object value = body.opt(name);
        if (!(value instanceof String)) {
            throw new HttpError(400, "missing " + name);
        }
        return (String) value;
    }

    private static JSONObject requireObject(JSONObject body, String name) throws HttpError {
        JSONObject value = body.optJSONObject(name);
        if (value == null) {
            throw new HttpError(400, "missing " + name);
        }
        return value;
    }

    private static Map<String, String> query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return raw == null ? Map.of() : parseParams(raw);
    }

    private static Map<String, String> parseParams(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
        return params;
    }

    private static <T> void append(Map<String, List<T>> map, String clientId, T value) {
        map.computeIfAbsent(clientId, id -> new CopyOnWriteArrayList<>()).add(value);
    }

    private static JSONObject copy(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newUsername() {
        while (true) {
            String name = ADJECTIVES[random.nextInt(ADJECTIVES.length)] + "-"
                    + NOUNS[random.nextInt(NOUNS.length)] + "-" + (100 + random.nextInt(900));
            if (usedUsernames.add(name)) {
                return name;
            }
        }
    }

    private void loadAccounts(Path file) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("//")) {
                text.append(line).append('\n');
            }
        }
        try {
            JSONArray list = new JSONArray(text.toString());
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                String code = entry.getString("code");
                String apiKey = entry.getString("apiKey");
                if (!code.matches("[A-Z0-9]{4}") || !UUID.fromString(apiKey).toString().equalsIgnoreCase(apiKey)) {
                    throw new IOException("bad account at index " + i + " in " + file);
                }
                Account account = new Account(code, apiKey, entry.getJSONObject("clientConfig"));
                if (accountsByCode.put(code, account) != null || accountsByKey.put(apiKey, account) != null) {
                    throw new IOException("duplicate account " + code + " in " + file);
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException("cannot read accounts from " + file + ": " + e.getMessage(), e);
        }
    }
}
