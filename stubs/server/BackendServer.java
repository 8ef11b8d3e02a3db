// Stands in for the app's backend: JSON-RPC over HTTP POST "/" on 127.0.0.1, method chosen by the "method" header.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int OK = 200;
    /** The gateway secret the app appends to the signed text (AppConfig.getProjectName()). */
    public static final String GATEWAY_SECRET = "zaya_gateway_secret";

    public final ServerState state = new ServerState();
    /** How many requests have come in, and how many have been answered: a test waits for both to stand still before it looks. */
    public final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, ApiHandler> handlers = new HashMap<>();
    private final Set<String> publicMethods = new HashSet<>();
    private final Map<String, com.sun.net.httpserver.HttpHandler> paths = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().create();
    private HttpServer httpServer;
    private int port;

    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
        UserDomain.install(this);
        ConfigDomain.install(this);
        ActivityDomain.install(this);
        HomeDomain.install(this);
        PayDomain.install(this);
        ProfileDomain.install(this);
        ImDomain.install(this);
        LiveDomain.install(this);
        GiftDomain.install(this);
        WebPages.install(this);
    }

    /** Adds a plain HTTP path beside the JSON calls on "/" (e.g. file storage); served from the next start(). */
    public void servePath(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        paths.put(prefix, handler);
    }

    /** Adds a method that needs a valid userAuth.token (the caller's account is in request.account). */
    public void register(String method, ApiHandler handler) {
        handlers.put(method, handler);
        publicMethods.remove(method);
    }

    /** Adds a method callable without login (request.account is set when a known token is sent). */
    public void registerPublic(String method, ApiHandler handler) {
        handlers.put(method, handler);
        publicMethods.add(method);
    }

    public BackendServer start() throws IOException {
        return start(port);
    }

    public synchronized BackendServer start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        httpServer.createContext("/", this::exchange);
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> path : paths.entrySet()) {
            httpServer.createContext(path.getKey(), path.getValue());
        }
        httpServer.setExecutor(Executors.newFixedThreadPool(4));
        httpServer.start();
        this.port = httpServer.getAddress().getPort();
        state.baseUrl = baseUrl();
        return this;
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            ((java.util.concurrent.ExecutorService) httpServer.getExecutor()).shutdownNow();
            httpServer = null;
        }
    }

    public int getPort() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Runs one call and returns the reply wrapper {code, message, data}. */
    public Map<String, Object> call(String method, String module, String appId, String body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            JsonObject json;
            try {
                json = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "body is not a JSON object");
            }
            ApiHandler handler = method == null ? null : handlers.get(method);
            if (handler == null) {
                throw new ApiError(ApiError.UNKNOWN_METHOD, "unknown method: " + method);
            }
            ApiRequest request = new ApiRequest(method, module, appId, json, state);
            Object data;
            synchronized (state) {
                String token = request.token();
                if (!publicMethods.contains(method)) {
                    request.account = state.authenticate(token);
                } else if (token != null) {
                    request.account = state.accountsByToken.get(token);
                }
                data = handler.handle(request);
            }
            reply.put("code", OK);
            reply.put("message", "success");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", ApiError.SERVER_ERROR);
            reply.put("message", "server error: " + e);
        }
        return reply;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            int status = 200;
            Map<String, Object> reply;
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod()) || !"/".equals(exchange.getRequestURI().getPath())) {
                status = 404;
                reply = new LinkedHashMap<>();
                reply.put("code", ApiError.UNKNOWN_METHOD);
                reply.put("message", "only POST / is served");
            } else {
                String body = read(exchange.getRequestBody());
                if (!sign(exchange, body).equals(exchange.getRequestHeaders().getFirst("sign"))) {
                    reply = new LinkedHashMap<>();
                    reply.put("code", ApiError.SIGN_INVALID);
                    reply.put("message", "sign mismatch");
                } else {
                    reply = call(exchange.getRequestHeaders().getFirst("method"), exchange.getRequestHeaders().getFirst("module"),
                            exchange.getRequestHeaders().getFirst("appId"), body);
                }
            }
            byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
            answered.incrementAndGet();
        }
    }

    /** Answers a GET with the bytes as that content type, or 404 when there are none. */
    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The gateway's sign of a request: upper-case MD5 of content, method, module, rpcType and timestamp, then the secret. */
    static String sign(HttpExchange exchange, String body) {
        StringBuilder text = new StringBuilder();
        text.append("content").append(body);
        text.append("method").append(exchange.getRequestHeaders().getFirst("method"));
        text.append("module").append(exchange.getRequestHeaders().getFirst("module"));
        text.append("rpcType").append(exchange.getRequestHeaders().getFirst("rpcType"));
        text.append("timestamp").append(exchange.getRequestHeaders().getFirst("timestamp"));
        text.append(GATEWAY_SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = new BackendServer(port).start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}
