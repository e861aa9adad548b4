/*
 * Stand-in for the game's backend, web SDK part (com.elvator.sdk.web.network.NetWorkApi): the web gateway on the
 * open gateways of the client config (src/main/assets/starrycloud-client-config.json). It answers the activity
 * page's address (web/common_config), records each opened activity page (web/activity_submit), rates the device
 * from the facts it sends (web/device_level) and serves the activity page itself, and the pages the chat's agent
 * links (web/chat/NAME: forms, web messages). Requests are checked the way the
 * web SDK signs them (CommonRequestInterceptor, SignUtil): the Sign header is RSA-OAEP (SHA-1) under the config's
 * sign_pub_key of SHA-256(Xh-Os + Xh-Sdk-Version + Sign-Version + Key + Request-Id + body), opened here with the
 * private half in stubs/server/chat-sign-key.pem; Key must be the config's sign_key. Replies: {code, msg, data}.
 */
package standin;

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
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class WebBackend {
    private static final String CONFIG = System.getProperty("standin.client.config", "src/main/assets/starrycloud-client-config.json");
    private static final String KEY_FILE = System.getProperty("standin.sign.key", "stubs/server/chat-sign-key.pem");
    private static final String PAGE = "web/activity/", CHAT_PAGE = "web/chat/";

    /** The activity pages each account opened: "game/account" to the configs sent with web/activity_submit. */
    private final Map<String, List<JsonObject>> submits = new HashMap<>();

    /** A POST to the web gateway; null for a path it doesn't serve. */
    synchronized JsonObject call(String method, String path, Headers headers, byte[] in, String base) {
        if (!"POST".equals(method) || !path.startsWith("web/")) {
            return null;
        }
        String text = new String(in, StandardCharsets.UTF_8);
        JsonObject b = StandInServer.parse(text);
        if (!signed(headers, text)) {
            return UnionBackend.fail(UnionBackend.BAD_SIGNATURE, "missing or bad signature");
        }
        if (b == null) {
            return UnionBackend.fail(UnionBackend.BAD_REQUEST, "body is not a JSON object");
        }
        switch (path) {
            case "web/common_config": return commonConfig(b, base);
            case "web/activity_submit": return submit(b);
            case "web/device_level": return deviceLevel(b);
            default: return null;
        }
    }

    /** The activity page of a game: GET web/activity/GAME_ID; its "android" bridge closes it. */
    String page(String path) {
        if (path.startsWith(CHAT_PAGE)) {
            // a page the chat's agent links (a form, a web message): it shows what the chat's "android" bridge tells of it
            String name = path.substring(CHAT_PAGE.length());
            return "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><pre id=\"info\"></pre>"
                    + "<script>if (window.android && android.getMessageInfo) info.textContent = android.getMessageInfo();</script>"
                    + "<button onclick=\"android.close()\">Close</button></body></html>";
        }
        if (!path.startsWith(PAGE)) {
            return null;
        }
        String game = path.substring(PAGE.length());
        return "<html><head><title>Activity " + game + "</title></head><body><h1>Activity of game " + game + "</h1>"
                + "<button onclick=\"android.close()\">Close</button></body></html>";
    }

    private static JsonObject commonConfig(JsonObject b, String base) {
        String game = s(b, "game_id");
        if (game.isEmpty()) {
            return UnionBackend.fail(UnionBackend.BAD_REQUEST, "game_id missing");
        }
        String language = s(b, "language");
        return ok(obj("url", base + PAGE + game + (language.isEmpty() ? "" : "?language=" + language)));
    }

    /** Keeps the config the page was opened with; the reply hands it back as submit_data. */
    private JsonObject submit(JsonObject b) {
        if (s(b, "game_id").isEmpty() || s(b, "activity_id").isEmpty() && s(b, "activity_uuid").isEmpty()) {
            return UnionBackend.fail(UnionBackend.BAD_REQUEST, "game_id or activity missing");
        }
        submits.computeIfAbsent(s(b, "game_id") + "/" + s(b, "account_id"), k -> new ArrayList<>()).add(b);
        return ok(obj("submit_data", b));
    }

    /**
     * The device's level from the facts it sent: points for memory (4, 6, 8 GB and more), a fast screen (90 Hz),
     * a full-HD short side and ASTC textures; 5 and more is "high", 2 and more "medium", else "low".
     */
    private static JsonObject deviceLevel(JsonObject b) {
        if (s(b, "device_type").isEmpty() || s(b, "system_type").isEmpty()) {
            return UnionBackend.fail(UnionBackend.BAD_REQUEST, "device_type or system_type missing");
        }
        double ram = d(b, "ram");
        int score = ram >= 8 ? 3 : ram >= 6 ? 2 : ram >= 4 ? 1 : 0;
        score += d(b, "refresh_rate") >= 90 ? 1 : 0;
        score += Math.min(d(b, "resolution_width"), d(b, "resolution_height")) >= 1080 ? 1 : 0;
        score += d(b, "astc_support") == 1 ? 1 : 0;
        return ok(obj("level_code", score >= 5 ? "high" : score >= 2 ? "medium" : "low"));
    }

    private static boolean signed(Headers h, String body) {
        String sign = h.getFirst("Sign");
        if (sign == null || !signKey().equals(h.getFirst("Key"))) {
            return false;
        }
        String text = h.getFirst("Xh-Os") + h.getFirst("Xh-Sdk-Version") + h.getFirst("Sign-Version") + h.getFirst("Key")
                + h.getFirst("Request-Id") + body;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] hash = cipher.doFinal(Base64.getMimeDecoder().decode(sign));
            return MessageDigest.isEqual(hash, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    /** The sign_key the client config was issued with. */
    private static String signKey() {
        try {
            return s(JsonParser.parseString(Files.readString(Paths.get(CONFIG))).getAsJsonObject(), "sign_key");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: client config " + CONFIG + " unreadable", e);
        }
    }

    private static PrivateKey privateKey() throws Exception {
        String pem = Files.readString(Paths.get(KEY_FILE));
        String base64 = pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27, pem.indexOf("-----END PRIVATE KEY-----"));
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64.trim())));
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", UnionBackend.OK);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, StandInServer.GSON.toJsonTree(value));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
