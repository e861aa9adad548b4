/*
 * Stand-in for the customer-service chat's servers (com.elvator.chat.sdk over com.star.sdk.network), not production
 * code: the IM gateway ({im}api/..., ChatWorkApi) and the open gateway ({open}common/..., customer/..., cst/...,
 * OpenGatewayWorkApi), both on the *.chat.example hosts that src/main/assets/starrycloud-client-config.json names.
 * Every request must carry the Sign header the way CommonRequestInterceptor/SignUtil make it: the SHA-256 of
 * Xh-Os + Xh-Sdk-Version + Sign-Version + Key + Request-Id + body (the query for GET), encrypted with the config's
 * sign_pub_key (RSA-OAEP, SHA-1); the stand-in opens it with the private half in stubs/server/chat-sign-key.pem.
 * Replies use the envelope {code, msg, message, data}, 20000 for success, data shaped as the chat's beans read it.
 *
 * What it keeps, in memory for the life of the server: apps (sdk_code -> app key, gateway tokens from sdk_init),
 * customers (one per app and game account, or per guest session) with their session tokens, chats and messages,
 * devices (device info, push tokens per player), and a small FAQ set (categories, questions, answers, entries) that
 * the FAQ endpoints list and search. Tests reach it through StandInServer.Control (chatAgentSay, chatAgentInvite,
 * chatAgentSend, chatRobotSay, chatCustomer, chatFaq). The chat screen's other endpoints are ChatScreen's, the robot's
 * and the menu's ChatRobot's; the socket (wss://{socket}/im) is ChatSocket, which
 * the agent's messages are pushed through.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

final class ChatBackend {
    static final int OK = 20000, BAD_SIGNATURE = 40001, BAD_REQUEST = 40002, NOT_FOUND = 40004, NO_AUTH = 40101,
            NO_SESSION = 40102, NO_SUCH_PATH = 40400;
    /** The config's sign_key, sent as the Key header. */
    private static final String SIGN_KEY = "chat-sign-key";
    /** The platform id the client's sdk_init asks for (ChatViewModel.fetchInit). */
    private static final int PLATFORM_ANDROID = 9;
    /** Message senders. */
    static final String AGENT = "agent", CUSTOMER = "customer", ROBOT = "robot";

    private final SecureRandom random = new SecureRandom();
    private final PrivateKey signKey;
    private long nextSession = 1, nextChat = 1;
    private final Map<String, App> apps = new HashMap<>(), appOfAuth = new HashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>(), customerOfToken = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final ChatFaq faq = new ChatFaq();
    final ChatScreen screen = new ChatScreen();
    final ChatRobot robot = new ChatRobot(this, faq);
    /** The socket gateway, once started (StandInServer). */
    ChatSocket socket;

    /** One SDK (its sdk_code, the package) with the app key and settings it is handed. */
    static final class App {
        final String sdkCode, appKey;
        /** customer/app/config: the media limits (MB) and types, and whether recalled messages show. */
        int maxMediaSize = 20, showRecallMessage = 1;
        /** customer/app/config: the chat's top-right button (a menu button; click type 3 opens the rating dialog). */
        JsonObject feedback = obj("click_type", 3, "menu_id", 1, "name", "Rate the service");

        App(String sdkCode, String appKey) {
            this.sdkCode = sdkCode;
            this.appKey = appKey;
        }
    }

    /** A customer of one app: a game account (gamer) or a guest session, with its one chat. */
    final class Customer {
        final String sessionId, type, appCode;
        String name, head, serviceId, sdkAccountId, cpAccountId, playerId, deviceId;
        Chat chat;

        Customer(String type, String appCode) {
            this.sessionId = "s" + nextSession++;
            this.type = type;
            this.appCode = appCode;
        }

        Chat chat() {
            if (chat == null) {
                chat = new Chat("c" + nextChat++, this);
            }
            return chat;
        }

        /** As tests read it: the account, the chat, and the push tokens each device reported for this player. */
        JsonObject json() {
            JsonObject tokens = new JsonObject();
            for (JsonObject d : devices.values()) {
                JsonObject push = d.getAsJsonObject("push_tokens");
                if (playerId != null && push.has(appCode + "|" + playerId)) {
                    tokens.add(d.get("id").getAsString(), push.get(appCode + "|" + playerId));
                }
            }
            JsonObject device = deviceId == null ? null : devices.get(deviceId);
            return obj("session_id", sessionId, "type", type, "app_code", appCode, "name", name, "head", head,
                    "service_id", serviceId, "sdk_account_id", sdkAccountId, "cp_account_id", cpAccountId,
                    "player_id", playerId, "device", device == null ? null : device.get("info"), "push_tokens", tokens,
                    "chat_id", chat == null ? null : chat.id, "unread", chat == null ? 0 : chat.unread(),
                    "comments", chat == null ? null : screen.comments(chat),
                    "service_comment", chat == null ? null : screen.serviceComment(chat),
                    "robot", chat == null ? null : robot.state(chat),
                    "views", chat == null ? null : screen.views(chat));
        }
    }

    /** A customer's chat: messages numbered by SEQ from 1, and the last SEQ the customer has read. */
    static final class Chat {
        final String id;
        final Customer customer;
        final List<JsonObject> messages = new ArrayList<>();
        long readSeq;

        Chat(String id, Customer customer) {
            this.id = id;
            this.customer = customer;
        }

        long lastSeq() {
            return messages.size();
        }

        JsonObject add(String sender, String text) {
            JsonObject m = obj("seq", lastSeq() + 1, "chat_id", id, "sender", sender, "content", text,
                    "time", System.currentTimeMillis());
            messages.add(m);
            if (CUSTOMER.equals(sender)) {
                readSeq = lastSeq();
            }
            return m;
        }

        int unread() {
            return (int) messages.stream().filter(m -> m.get("seq").getAsLong() > readSeq
                    && AGENT.equals(m.get("sender").getAsString())).count();
        }
    }

    ChatBackend() {
        signKey = privateKey();
    }

    /** Whether a request to this host (Host header) is the chat's: the config's gateways are *.chat.example. */
    static boolean serves(String host) {
        return host != null && host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT).endsWith(".chat.example");
    }

    /** One request to the chat's gateways; null for a path neither gateway serves. */
    synchronized JsonObject call(String method, String path, String query, Headers headers, String body, String base) {
        if (!signed(headers, "GET".equals(method) ? query : body)) {
            return fail(BAD_SIGNATURE, "missing or bad signature");
        }
        JsonObject in = "GET".equals(method) ? new JsonObject() : parse(body);
        if (in == null) {
            return fail(BAD_REQUEST, "body is not a JSON object");
        }
        if ("common/sdk_init".equals(path) || "common/sdk_refresh".equals(path)) {
            return sdkInit(in);
        }
        App app = appOfAuth.get(String.valueOf(headers.getFirst("Xh-Auth-Token")));
        if (app == null) {
            return fail(NO_AUTH, "unknown or missing Xh-Auth-Token (call common/sdk_init first)");
        }
        Customer customer = customerOfToken.get(String.valueOf(headers.getFirst("Token")));
        JsonObject reply = openGateway(method, path, in, app, customer);
        if (reply == null) {
            reply = imGateway(method, path, in, app, customer, base);
        }
        if (reply == null) {
            reply = robot.call(path, in, customer);
        }
        if (reply == null) {
            reply = screen.call(method, path, in, customer, base);
        }
        return reply;
    }

    /** The open gateway ({open}): app config, devices, push tokens, FAQ and entries. */
    private JsonObject openGateway(String method, String path, JsonObject in, App app, Customer customer) {
        switch (path) {
            case "customer/app/config":
                return ok(obj("item", obj("media_config", obj("allow_image_types", List.of("jpg", "jpeg", "png", "gif"),
                        "allow_video_types", List.of("mp4"), "customer_read_ack", 1, "player_read_ack", 1,
                        "max_media_size", app.maxMediaSize), "show_recall_message", app.showRecallMessage,
                        "feedback", app.feedback)));
            case "customer/hook/device":
                return hookDevice(in, customer);
            case "customer/device/token":
                return deviceToken(in, app);
            default:
                return faq.call(path, in);
        }
    }

    /** The IM gateway ({im}api/...): sessions, the customer's chat, unread counts. */
    private JsonObject imGateway(String method, String path, JsonObject in, App app, Customer customer, String base) {
        if ("api/session/v2".equals(path)) {
            return login(in, app);
        }
        if (!path.startsWith("api/")) {
            return null;
        }
        if (customer == null) {
            return fail(NO_SESSION, "unknown or missing Token (log in through api/session/v2)");
        }
        switch (path) {
            case "api/session/head":
                customer.head = base + "api/storage/head/" + customer.sessionId + "-" + hex(bytes(4)) + ".png";
                return ok(obj("head", customer.head));
            case "api/chat/customer":
                Chat chat = customer.chat();
                return ok(obj("chat_id", chat.id, "session_id", customer.sessionId, "type", customer.type,
                        "last_SEQ", chat.lastSeq(), "first_SEQ", 0)); // the client loads the SEQs above first_SEQ
            case "api/chat/customer/unread":
                return ok(obj("unread_num", customer.chat == null ? 0 : customer.chat.unread()));
            case "api/message/unread":
                if (customer.chat == null || !customer.chat.id.equals(str(in, "chat_id"))) {
                    return fail(NOT_FOUND, "no such chat for this customer");
                }
                customer.chat.readSeq = customer.chat.lastSeq();
                return ok(null);
            default:
                return null;
        }
    }

    /** common/sdk_init and sdk_refresh: a new gateway token for the SDK, and its app key. */
    private JsonObject sdkInit(JsonObject in) {
        String sdkCode = str(in, "sdk_code");
        JsonElement platforms = in.get("platform_ids");
        boolean android = platforms != null && platforms.isJsonArray() && platforms.getAsJsonArray().contains(
                new com.google.gson.JsonPrimitive(PLATFORM_ANDROID));
        if (sdkCode == null || sdkCode.isEmpty() || !android) {
            return fail(BAD_REQUEST, "sdk_code and platform_ids [" + PLATFORM_ANDROID + "] are required");
        }
        App app = apps.computeIfAbsent(sdkCode, c -> new App(c, hex(bytes(16))));
        String token = hex(bytes(24));
        appOfAuth.put(token, app);
        return ok(obj("token", token, "app_key", app.appKey));
    }

    /** api/session/v2 (CusRequestBean): the game account's or guest's customer, and a new session token. */
    private JsonObject login(JsonObject in, App app) {
        String type = str(in, "type");
        JsonObject gamer = in.has("gamer") && in.get("gamer").isJsonObject() ? in.getAsJsonObject("gamer") : new JsonObject();
        JsonObject guest = in.has("guest") && in.get("guest").isJsonObject() ? in.getAsJsonObject("guest") : new JsonObject();
        String key;
        if ("gamer".equals(type)) {
            if (str(gamer, "sdk_account_id") == null || str(gamer, "cp_account_id") == null
                    || str(gamer, "cp_active_player_id") == null) {
                return fail(BAD_REQUEST, "a gamer needs sdk_account_id, cp_account_id and cp_active_player_id");
            }
            key = app.sdkCode + "|gamer|" + str(gamer, "sdk_account_id") + "|" + str(gamer, "cp_account_id") + "|"
                    + str(gamer, "cp_active_player_id");
        } else if ("guest".equals(type)) {
            String known = str(guest, "session_id");
            key = known != null && customers.containsKey(app.sdkCode + "|guest|" + known) ? app.sdkCode + "|guest|" + known : null;
        } else {
            return fail(BAD_REQUEST, "type must be gamer or guest");
        }
        Customer c = key == null ? null : customers.get(key);
        if (c == null) {
            c = new Customer(type, app.sdkCode);
            customers.put(key != null ? key : app.sdkCode + "|guest|" + c.sessionId, c);
        }
        if (c.type.equals("gamer")) {
            c.sdkAccountId = str(gamer, "sdk_account_id");
            c.cpAccountId = str(gamer, "cp_account_id");
            c.playerId = str(gamer, "cp_active_player_id");
            c.serviceId = str(gamer, "service_id") != null ? str(gamer, "service_id") : str(in, "service_id");
        }
        if (str(in, "name") != null) {
            c.name = str(in, "name");
        }
        if (str(in, "head") != null) {
            c.head = str(in, "head");
        }
        String token = hex(bytes(24));
        customerOfToken.put(token, c);
        return ok(obj("session_id", c.sessionId, "token", token, "name", c.name, "head", c.head));
    }

    /** customer/hook/device (ClientDeviceInfoBean): the device's info, under device.id, tied to the customer. */
    private JsonObject hookDevice(JsonObject in, Customer customer) {
        JsonObject device = in.has("device") && in.get("device").isJsonObject() ? in.getAsJsonObject("device") : null;
        String id = device == null ? null : str(device, "id");
        if (id == null) {
            return fail(BAD_REQUEST, "device.id is required");
        }
        device(id).add("info", in);
        if (customer != null) {
            customer.deviceId = id;
        }
        return ok(null);
    }

    /** customer/device/token (ReportFreBaseInfo): the push token of a player of this app on a device. */
    private JsonObject deviceToken(JsonObject in, App app) {
        String deviceId = str(in, "device_id"), playerId = str(in, "player_id"), token = str(in, "device_token");
        if (deviceId == null || playerId == null || token == null) {
            return fail(BAD_REQUEST, "device_id, player_id and device_token are required");
        }
        device(deviceId).getAsJsonObject("push_tokens").addProperty(app.sdkCode + "|" + playerId, token);
        return ok(null);
    }

    private JsonObject device(String id) {
        return devices.computeIfAbsent(id, d -> obj("id", d, "push_tokens", new JsonObject()));
    }

    /** The game accounts' customers of this player (cp_active_player_id), newest last. */
    private List<Customer> customersOfPlayer(String playerId) {
        List<Customer> out = new ArrayList<>();
        customers.values().stream().filter(c -> playerId.equals(c.playerId)).forEach(out::add);
        return out;
    }

    // ---- for tests (StandInServer.Control) ----

    /** An agent's text message to the player's chat; its SEQ, or -1 when the player never reached the chat. */
    synchronized long agentSay(String playerId, String text) {
        List<Customer> of = customersOfPlayer(playerId);
        if (of.isEmpty()) {
            return -1;
        }
        Chat chat = of.get(of.size() - 1).chat();
        JsonObject m = chat.add(AGENT, text);
        if (socket != null) {
            socket.push(chat, m);
        }
        return m.get("seq").getAsLong();
    }

    /** The agent's comment card (a rating invitation, ChatScreen) in the player's chat; its SEQ, or -1 as agentSay. */
    synchronized long agentInvite(String playerId) {
        List<Customer> of = customersOfPlayer(playerId);
        if (of.isEmpty()) {
            return -1;
        }
        Chat chat = of.get(of.size() - 1).chat();
        JsonObject m = screen.invite(chat);
        if (socket != null) {
            socket.push(chat, m);
        }
        return m.get("seq").getAsLong();
    }

    /** The robot's message of this kind (ChatRobot: node, guess, ai_guess, list) in the player's chat; its SEQ, or -1 as agentSay. */
    synchronized long robotSay(String playerId, String kind, String text) {
        List<Customer> of = customersOfPlayer(playerId);
        JsonObject m = of.isEmpty() ? null : robot.say(of.get(of.size() - 1).chat(), kind, text, null);
        return m == null ? -1 : m.get("seq").getAsLong();
    }

    /**
     * Any message of the agent to the player's chat: its socket Type (7 a form or card, 19 a web page or automated flow,
     * 3 plain), its content as sent (JSON text for 7 and 19) and the SEQ it replies to (0 for none); its SEQ, or -1 as agentSay.
     */
    synchronized long agentSend(String playerId, int type, long replyTo, String content) {
        List<Customer> of = customersOfPlayer(playerId);
        if (of.isEmpty()) {
            return -1;
        }
        Chat chat = of.get(of.size() - 1).chat();
        if (replyTo < 0 || replyTo > chat.lastSeq()) {
            return -1;
        }
        JsonObject m = chat.add(AGENT, content);
        m.addProperty("type", type);
        if (replyTo > 0) {
            m.addProperty("relation_seq", replyTo);
        }
        if (socket != null) {
            socket.push(chat, m);
        }
        return m.get("seq").getAsLong();
    }

    /** The customer whose session token this is, or null. */
    synchronized Customer customerOfToken(String token) {
        return customerOfToken.get(token);
    }

    /** The player's customer as the stand-in holds it (JSON), or null. */
    synchronized String customer(String playerId) {
        List<Customer> of = customersOfPlayer(playerId);
        return of.isEmpty() ? null : StandInServer.GSON.toJson(of.get(of.size() - 1).json());
    }

    /** One FAQ question with its helpful/not helpful votes (JSON), or null. */
    synchronized String faq(String faqId) {
        return faq.question(faqId);
    }

    // ---- signing ----

    /** Checks the Sign header: the private key opens the client's OAEP block, which must be the digest of the request. */
    private boolean signed(Headers h, String bodyOrQuery) {
        String sign = h.getFirst("Sign");
        if (sign == null || !SIGN_KEY.equals(h.getFirst("Key"))) {
            return false;
        }
        String text = h.getFirst("Xh-Os") + h.getFirst("Xh-Sdk-Version") + h.getFirst("Sign-Version") + h.getFirst("Key")
                + h.getFirst("Request-Id") + (bodyOrQuery == null ? "" : bodyOrQuery);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, signKey);
            byte[] digest = cipher.doFinal(Base64.getMimeDecoder().decode(sign));
            return Arrays.equals(digest, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    private static PrivateKey privateKey() {
        String path = System.getProperty("standin.chat.key", "stubs/server/chat-sign-key.pem");
        try {
            String pem = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.US_ASCII);
            String b64 = pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27, pem.indexOf("-----END PRIVATE KEY-----"));
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(b64)));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: the chat's signing key " + path + " could not be read", e);
        }
    }

    // ---- helpers ----

    static JsonObject fail(int code, String message) {
        return obj("code", code, "msg", message, "message", message);
    }

    static JsonObject ok(Object data) {
        return obj("code", OK, "msg", "success", "message", "success", "data", data);
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < pairs.length; n += 2) {
            if (pairs[n + 1] != null) {
                o.add((String) pairs[n], pairs[n + 1] instanceof JsonElement ? (JsonElement) pairs[n + 1]
                        : StandInServer.GSON.toJsonTree(pairs[n + 1]));
            }
        }
        return o;
    }

    /** A string field, null when missing, null or empty. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null || text.isEmpty() ? "{}" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
