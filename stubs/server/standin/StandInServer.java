/*
 * Stand-in for the game's backend (not production code). The app's servers can't be had, so this one plain JDK
 * server answers, on 127.0.0.1, the endpoints the code calls: plain HTTP on port 30010 (the code's
 * http://api.dev-env.example:30010/) and HTTPS on port 443 for every other placeholder host (src/test/hosts maps
 * the *.example names to 127.0.0.1; tools/certs.sh makes the certificate and the trust store). Both ports serve the
 * same routes. Answers are computed from each request and from what the server stored in memory (UnionBackend).
 * Signed bodies are checked against the public half of the throwaway key in com/star/sdk/network/http/RSAUtil.kt.
 *
 * From tests: StandInServer.Handle h = StandInServer.start(); ... h.stop();  Start command: java standin.StandInServer
 * (class path: target/test-classes, target/classes and the dependencies; run from the project directory).
 * System properties: standin.http.port, standin.https.port, standin.keystore (default target/stand-in-server.jks).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final int HTTP_PORT = Integer.getInteger("standin.http.port", 30010);
    static final int HTTPS_PORT = Integer.getInteger("standin.https.port", 443);
    static final Gson GSON = new Gson();
    /** X.509 public half of the throwaway signing key in com/star/sdk/network/http/RSAUtil.kt. */
    private static final String CLIENT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqfyAB45rjMvAXBg0Bq0AapfSlnZfBz7mq5Bt"
            + "MU1h73P+rYhLu97PJd63Yak+gc+8FU1OqZl/KdVVskhbkzoF6JRqCCc8DICh5EtlPZsvdnHCuCuces38I9QngbzIeoyVdt9AmWGWBfcjvXT5"
            + "9STeGm7xF/ED6DZTFvxJXy4FmtdLXNimC4k9dDSZsQyqpOwJIE3Uomm+IAV37f+0AFAtHNyRKyWEjcrckWOcfG1Z7bNpE55h258Y+KHluN8J"
            + "MR20q0621W5NwGzgwB7tXL+nOYp302BXVbaozTYx4SPUqojG9Hf9R8iQCX9lZDhmgxtslszBm4j9+J9quMPfu08vuwIDAQAB";
    private static final String NAME = "standin:type=StandInServer";

    /**
     * What the running server offers to every class loader of this JVM (Robolectric loads test classes in its own
     * loader), reached through the platform MBean server so a second start reuses the running instance.
     */
    public interface Control {
        void retain();
        void release();
        String mail(String email);
        void unavailable(String paths);
        String stored(String id);
        /** The data SDK's events the collector kept, as a JSON array (DataBackend). */
        String dataEvents();
        /** The last status the app reported for a push message, or null. */
        String messageStatus(String messageId);
        long chatAgentSay(String playerId, String text);
        String chatCustomer(String playerId);
        String chatFaq(String faqId);
        String report(String event);
        String shared(String accountId, String referrer);
        long chatAgentInvite(String playerId);
        long chatRobotSay(String playerId, String kind, String text);
        /** How many requests and socket frames the server has had so far. */
        long served();
        long chatAgentSend(String playerId, String type, String replyTo, String content);
    }

    /** A started (or reused) server; stop() ends it once every start has been matched by a stop. */
    public static final class Handle {
        private boolean stopped;

        public synchronized void stop() {
            if (!stopped) {
                stopped = true;
                call("release");
            }
        }

        /** The last verification code the stand-in "mailed" to this address (each one is also printed). */
        public String mail(String email) {
            return (String) call("mail", email);
        }

        /** Paths (comma-separated, "" for none) the server answers with 503, as if out of reach. */
        public void unavailable(String paths) {
            call("unavailable", paths);
        }

        /** The order (by order id) or Flexion receipt (by TransactionId) the server stored, as JSON; null if none. */
        public String stored(String id) {
            return (String) call("stored", id);
        }

        public String dataEvents() {
            return (String) call("dataEvents");
        }

        public String messageStatus(String messageId) {
            return (String) call("messageStatus", messageId);
        }

        /** Sends a text message as the customer-service agent to the player's chat; its SEQ, or -1 (ChatBackend). */
        public long chatAgentSay(String playerId, String text) {
            return (Long) call("chatAgentSay", playerId, text);
        }

        /** The chat's customer of this player (account ids, name, device, push tokens, unread), as JSON, or null. */
        public String chatCustomer(String playerId) {
            return (String) call("chatCustomer", playerId);
        }

        /** One FAQ question with its players' votes, as JSON, or null. */
        public String chatFaq(String faqId) {
            return (String) call("chatFaq", faqId);
        }

        /** The data of the last report the open gateway got for this event (JSON), or null. */
        public String report(String event) {
            return (String) call("report", event);
        }

        /** The share parameters the account uploaded for the referrer, as the JSON body stored, or null. */
        public String shared(long accountId, String referrer) {
            return (String) call("shared", String.valueOf(accountId), referrer);
        }

        /** Sends the comment card (a rating invitation) as the agent to the player's chat; its SEQ, or -1 (ChatScreen). */
        public long chatAgentInvite(String playerId) {
            return (Long) call("chatAgentInvite", playerId);
        }

        /** Sends the robot's message of this kind (node, guess, ai_guess, list: the FAQ's questions) to the player's chat; its SEQ, or -1 (ChatRobot). */
        public long chatRobotSay(String playerId, String kind, String text) {
            return (Long) call("chatRobotSay", playerId, kind, text);
        }

        /** How many requests and socket frames the server has had so far: the host waits until this stops moving. */
        public long served() {
            return (Long) call("served");
        }

        /**
         * Sends any message as the agent to the player's chat: its Type (7 form, 19 web page or automated flow, 3 text),
         * its content (JSON text for 7 and 19), replying to the message at SEQ replyTo (0 for none); its SEQ, or -1 (ChatBackend).
         */
        public long chatAgentSend(String playerId, int type, long replyTo, String content) {
            return (Long) call("chatAgentSend", playerId, String.valueOf(type), String.valueOf(replyTo), content);
        }
    }

    public static Handle start() {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        synchronized (mbs) {
            try {
                ObjectName name = new ObjectName(NAME);
                if (!mbs.isRegistered(name)) {
                    mbs.registerMBean(new StandardMBean(new Running(), Control.class), name);
                }
                call("retain");
                return new Handle();
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException("stand-in server could not start: " + e, e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static Object call(String op, String... args) {
        try {
            String[] types = new String[args.length];
            java.util.Arrays.fill(types, String.class.getName());
            return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(NAME), op, args, types);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + op + " failed: " + e, e);
        }
    }

    /** Requests and socket frames (heartbeats aside) had so far. */
    static final java.util.concurrent.atomic.AtomicLong SERVED = new java.util.concurrent.atomic.AtomicLong();

    /** The servers themselves, with the union SDK's backend. */
    private static final class Running implements Control {
        private final UnionBackend union = new UnionBackend();
        private final DataBackend data = new DataBackend();
        private final WebBackend web = new WebBackend();
        private final ChatBackend chat = new ChatBackend();
        private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        private final HttpServer http;
        private final HttpsServer https;
        private int refs;
        private volatile java.util.List<String> unavailable = java.util.List.of();

        Running() throws Exception {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
            } catch (BindException e) {
                throw new IllegalStateException("stand-in server: port " + HTTP_PORT + " is taken by another process", e);
            }
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            } catch (Exception e) {
                http.stop(0);
                throw new IllegalStateException("stand-in server: HTTPS on port " + HTTPS_PORT + " failed (taken, or a port"
                        + " below 1024 without root: set standin.https.port; key store from tools/certs.sh missing?)", e);
            }
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", this::serve);
                s.setExecutor(pool);
                s.start();
            }
            System.out.println("[stand-in] listening on http://127.0.0.1:" + HTTP_PORT + " and https://127.0.0.1:" + HTTPS_PORT);
            chat.socket = new ChatSocket(chat, sslContext());
            chat.socket.start();
        }

        @Override
        public synchronized void retain() {
            refs++;
        }

        @Override
        public synchronized void release() {
            if (--refs > 0) {
                return;
            }
            http.stop(0);
            https.stop(0);
            try {
                chat.socket.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pool.shutdownNow();
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(NAME));
            } catch (Exception ignored) {
                // already gone
            }
            System.out.println("[stand-in] stopped");
        }

        @Override
        public long served() {
            return SERVED.get();
        }

        @Override
        public String mail(String email) {
            return union.mail(email);
        }

        @Override
        public void unavailable(String paths) {
            unavailable = java.util.List.of(paths.split(","));
        }

        @Override
        public String stored(String id) {
            return union.stored(id);
        }

        @Override
        public String dataEvents() {
            return data.events();
        }

        @Override
        public String messageStatus(String messageId) {
            return union.messageStatus(messageId);
        }

        @Override
        public long chatAgentSay(String playerId, String text) {
            return chat.agentSay(playerId, text);
        }

        @Override
        public String chatCustomer(String playerId) {
            return chat.customer(playerId);
        }

        @Override
        public String chatFaq(String faqId) {
            return chat.faq(faqId);
        }

        @Override
        public String report(String event) {
            return union.report(event);
        }

        @Override
        public String shared(String accountId, String referrer) {
            return union.shared(accountId, referrer);
        }

        @Override
        public long chatAgentInvite(String playerId) {
            return chat.agentInvite(playerId);
        }

        @Override
        public long chatRobotSay(String playerId, String kind, String text) {
            return chat.robotSay(playerId, kind, text);
        }

        @Override
        public long chatAgentSend(String playerId, String type, String replyTo, String content) {
            return chat.agentSend(playerId, Integer.parseInt(type), Long.parseLong(replyTo), content);
        }

        private void serve(HttpExchange ex) {
            try (ex) {
                SERVED.incrementAndGet();
                String method = ex.getRequestMethod();
                String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host + "/";
                byte[] in = ex.getRequestBody().readAllBytes();
                if (unavailable.contains(path)) {
                    System.out.println("[stand-in] " + method + " /" + path + " -> 503 (set unavailable)");
                    send(ex, 503, "text/plain", "unavailable");
                    return;
                }
                String redirect = "GET".equals(method) ? union.twitter.authorize(path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Cookie")) : null;
                if (redirect != null) {
                    System.out.println("[stand-in] GET " + base + path + " -> 302 " + redirect);
                    ex.getResponseHeaders().set("Location", redirect);
                    ex.sendResponseHeaders(302, -1);
                    return;
                }
                if (DataBackend.serves(host)) {
                    com.sun.net.httpserver.Headers h = ex.getRequestHeaders();
                    JsonObject r = data.call(method, path, h.getFirst("XH-SECRET-ID"), h.getFirst("XH-SIGN"), h.getFirst("XH-AES-IV"),
                            new String(in, StandardCharsets.UTF_8), ex.getRemoteAddress().getAddress().getHostAddress());
                    sendJson(ex, method, base + path, r);
                    return;
                }
                if (ChatBackend.serves(host) && path.startsWith("storage/")) {
                    // A picture or video put to (POST) or read from (GET) the address an upload endpoint handed out.
                    byte[] file = "GET".equals(method) ? chat.screen.file(path) : chat.screen.store(path, in) == null ? null : new byte[0];
                    System.out.println("[stand-in] " + method + " " + base + path + " -> " + (file == null ? 404 : 200));
                    ex.sendResponseHeaders(file == null ? 404 : 200, file == null || file.length == 0 ? -1 : file.length);
                    if (file != null && file.length > 0) {
                        ex.getResponseBody().write(file);
                    }
                    return;
                }
                if (ChatBackend.serves(host) && !path.startsWith("web/")) {
                    JsonObject reply = chat.call(method, path, ex.getRequestURI().getQuery(), ex.getRequestHeaders(),
                            new String(in, StandardCharsets.UTF_8), base);
                    sendJson(ex, method, base + path, reply == null ? ChatBackend.fail(ChatBackend.NO_SUCH_PATH, "no such endpoint: " + method + " /" + path) : reply);
                    return;
                }
                String html = "GET".equals(method) ? union.page(path) : null;
                html = html == null && "GET".equals(method) ? web.page(path) : html;
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html);
                    return;
                }
                byte[] png = "GET".equals(method) ? union.loginCodeImage(path) : null;
                if (png != null) {
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    ex.sendResponseHeaders(200, png.length);
                    ex.getResponseBody().write(png);
                    return;
                }
                JsonObject reply = web.call(method, path, ex.getRequestHeaders(), in, base);
                if (reply != null) {
                    // the web SDK's gateway answered
                } else if ("GET".equals(method)) {
                    reply = union.get(path, ex.getRequestURI().getRawQuery());
                } else {
                    JsonObject body = parse(new String(in, StandardCharsets.UTF_8));
                    reply = body == null || !signed(body) ? UnionBackend.fail(UnionBackend.BAD_SIGNATURE, "missing or bad signature")
                            : union.call(method, path, body, base, ex.getRemoteAddress().getAddress().getHostAddress());
                }
                sendJson(ex, method, base + path, reply);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Sends a backend's JSON answer, logged; none, or a missing-endpoint failure, goes with 404. */
    private static void sendJson(HttpExchange ex, String method, String url, JsonObject reply) throws java.io.IOException {
        if (reply == null) {
            reply = UnionBackend.fail(UnionBackend.NO_SUCH_PATH, "no such endpoint: " + method + " " + url);
        }
        int code = reply.has("code") ? reply.get("code").getAsInt() : 200;
        System.out.println("[stand-in] " + method + " " + url + " -> " + code);
        send(ex, code == UnionBackend.NO_SUCH_PATH ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws java.io.IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }

    static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.keystore", "target/stand-in-server.jks");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Checks "signature" the way RSAUtil.buildSign makes it: SHA256withRSA over
     * "ts$<ts>&k$v&...(keys sorted, minus ts and the key at position seed)&<seedKey>$<seedVal>".
     */
    static boolean signed(JsonObject body) {
        JsonElement sig = body.get("signature");
        if (sig == null || !sig.isJsonPrimitive()) {
            return false;
        }
        TreeMap<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"signature".equals(e.getKey())) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        try {
            int seed = sorted.containsKey("seed") ? sorted.get("seed").getAsInt() : 0;
            String re = "", params = "", seedStr = "";
            int position = 0;
            for (Map.Entry<String, JsonElement> e : sorted.entrySet()) {
                String key = e.getKey(), pair = key + "$" + text(e.getValue());
                if (seed == position) {
                    seedStr = pair;
                    if ("ts".equals(key)) {
                        re = pair;
                    }
                } else if (!"ts".equals(key)) {
                    params = params.isEmpty() ? pair : params + "&" + pair;
                } else {
                    re = pair;
                }
                position++;
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey());
            verifier.update((re + "&" + params + "&" + seedStr).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(sig.getAsString()));
        } catch (Exception e) {
            return false;
        }
    }

    /** A value as buildSign writes it: strings bare, nested objects as key-sorted Gson JSON with = and ' unescaped. */
    private static String text(JsonElement v) {
        if (v.isJsonPrimitive()) {
            return v.getAsString();
        }
        if (v.isJsonObject()) {
            return GSON.toJson(sortKeys(v)).replace("\\u003d", "=").replace("\\u0027", "'");
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(v).replace("/", "\\/");
    }

    private static JsonElement sortKeys(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            new TreeMap<>(e.getAsJsonObject().asMap()).forEach((k, v) -> out.add(k, sortKeys(v)));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(sortKeys(x)));
            return out;
        }
        return e;
    }

    private static PublicKey publicKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PUBLIC_KEY)));
    }
}
