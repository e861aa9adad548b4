/*
 * Stand-in for the game's backend, union SDK part (com.star.union.network.ElvaTorApi): the operation API
 * (operation-api/app/...), the SDK gateway (sdk-gateway/app/...) and the open gateway (report, dma popup, QR scan,
 * message status). Replies use the envelope {code, message, data}, 20000 for success, with data shaped as ElvaTorApi
 * parses it: an object, a JSON string, or left out. Everything is kept in memory for the life of the server.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class UnionBackend {
    static final int OK = 20000, BAD_SIGNATURE = 40001, BAD_REQUEST = 40002, WRONG_SECRET = 40003, NOT_FOUND = 40004,
            CONFLICT = 40005, WRONG_CODE = 40006, NO_SUCH_PATH = 40400;
    /** Terminal verify codes (the client drops its queued order on them): wrong owner/used token, unknown order, no token. */
    static final int ORDER_MISMATCH = 90006, ORDER_UNKNOWN = 90007, NO_PURCHASE_TOKEN = 90020;
    private static final int EMAIL = 10, TWITTER = 6;
    private static final Map<Integer, String> IDENTITY_NAMES = Map.of(2, "google", 3, "facebook", 5, "line", 6, "twitter",
            EMAIL, "email", 11, "vk", 12, "gpg");
    private static final Set<String> EEA = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
            "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
    /** The stand-in can't place 127.0.0.1 on a map; the country the DMA popup answers for is a setting. */
    private static final String COUNTRY = System.getProperty("standin.country", "DE");

    private final SecureRandom random = new SecureRandom();
    private final String signKey = hex(bytes(32));
    private long nextAccount = 10000001, nextOrder = 1;
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Long> guestOfDevice = new HashMap<>();
    /** "type:credential" and "type:token:auth_token" of every bound identity, to its account. */
    private final Map<String, Long> identities = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>(), codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(), flexion = new HashMap<>(), scans = new HashMap<>(),
            shares = new HashMap<>();
    private final Map<String, String> purchaseTokens = new HashMap<>(), messageStatus = new HashMap<>(), transactions = new HashMap<>();
    private final Map<String, Integer> dmaAnswers = new HashMap<>(), reports = new HashMap<>();
    /** Twitter's authorization server, which the Twitter sign-in page and the code exchange at login reach. */
    final TwitterBackend twitter = new TwitterBackend();
    private final Map<String, JsonObject> lastReports = new HashMap<>();

    private final class Account {
        final long id;
        final int gameId, channel;
        final String device;
        final List<JsonObject> binds = new ArrayList<>();
        String unbindId;

        Account(String device, int gameId, int channel) {
            this.id = nextAccount++;
            this.device = device;
            this.gameId = gameId;
            this.channel = channel;
            accounts.put(id, this);
        }

        JsonObject bound(int type) {
            return binds.stream().filter(b -> b.get("identity_type").getAsInt() == type).findFirst().orElse(null);
        }

        void bind(int type, String credential, String token, String name, String email) {
            binds.add(obj("channel", IDENTITY_NAMES.getOrDefault(type, "type" + type), "bind_time", System.currentTimeMillis() / 1000,
                    "identity_credential", credential, "identity_type", type, "name", name, "email", email, "phone", ""));
            identities.put(type + ":" + credential, id);
            if (!token.isEmpty()) {
                identities.put(type + ":token:" + token, id);
            }
        }

        void unbind(JsonObject b) {
            binds.remove(b);
            unbindId = b.get("identity_credential").getAsString();
            identities.entrySet().removeIf(e -> e.getValue() == id && e.getKey().startsWith(b.get("identity_type").getAsInt() + ":"));
        }

        JsonObject json(boolean isNew) {
            long ts = System.currentTimeMillis() / 1000;
            JsonArray list = new JsonArray();
            binds.forEach(list::add);
            return obj("account_id", id, "game_id", gameId, "channel", channel, "bind_infos", list, "is_new_account", isNew,
                    "unbind_id", unbindId, "timestamp", ts, "sign", hash(signKey + "|" + id + "|" + gameId + "|" + ts));
        }
    }

    static JsonObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    /** Success; data left out when null. */
    private static JsonObject ok(Object data) {
        return obj("code", OK, "message", "success", "data", data);
    }

    /** An object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < pairs.length; n += 2) {
            if (pairs[n + 1] != null) {
                o.add((String) pairs[n], StandInServer.GSON.toJsonTree(pairs[n + 1]));
            }
        }
        return o;
    }

    synchronized String mail(String email) {
        return codes.get(email);
    }

    synchronized String report(String event) {
        JsonObject data = lastReports.get(event);
        return data == null ? null : data.toString();
    }

    synchronized String shared(String accountId, String referrer) {
        JsonObject body = shares.get(accountId + "/" + referrer);
        return body == null ? null : body.toString();
    }

    /** Signed POST/PUT/DELETE bodies; null for a path this backend doesn't serve. */
    synchronized JsonObject call(String method, String path, JsonObject b, String base, String ip) {
        switch (method + " " + path) {
            case "POST operation-api/app/account": return guest(b, false);
            case "POST operation-api/app/account/cover": return guest(b, true);
            case "POST operation-api/app/account/channel": return thirdParty(b, true);
            case "POST operation-api/app/account/channel/account": return thirdParty(b, false);
            case "POST operation-api/app/account/info": return withAccount(b, a -> ok(a.json(false)));
            case "DELETE operation-api/app/account": return withAccount(b, this::delete);
            case "POST operation-api/app/bind": return withAccount(b, a -> bind(a, b));
            case "PUT operation-api/app/bind": return withAccount(b, a -> unbind(a, b));
            case "POST operation-api/app/identity/email/auth":
            case "POST sdk-gateway/app/account/mapping/email/channel": return emailLogin(b);
            case "POST operation-api/app/identity/email/code/send": return sendCode(b);
            case "POST operation-api/app/identity/email/code/verify": return verifyCode(b);
            case "PUT operation-api/app/identity/auth": return setPassword(b);
            case "POST operation-api/app/identity/email/status": return isBind(passwords.containsKey(s(b, "email")));
            case "POST operation-api/app/identity/account/status":
                return withAccount(b, a -> isBind(a.bound(EMAIL) != null));
            case "POST operation-api/app/bind/email": return withAccount(b, a -> bindEmail(a, b));
            case "PUT operation-api/app/bind/email": return withAccount(b, a -> unbindEmail(a, b));
            case "POST sdk-gateway/app/account/mapping/login": return mapping(b, false);
            case "POST sdk-gateway/app/account/mapping/cover": return mapping(b, true);
            case "POST sdk-gateway/app/account/mapping/channel": return switchAccount(b);
            case "POST operation-api/app/payment/product/cp": return products(b);
            case "POST operation-api/app/payment/inapp":
                return withAccount(b, a -> order(a, b, "CATAPPULT".equals(s(b, "channel")) ? "catappult" : "google"));
            case "POST sdk-gateway/app/payment/inapp/catappult": return withAccount(b, a -> wallet(order(a, b, "catappult"), base));
            case "POST operation-api/app/payment/verify": return verify(orders.get(s(b, "order_id")), b);
            case "POST sdk-gateway/app/payment/catappult/verify": return verify(catappultOrder(b), b);
            case "POST operation-api/app/payment/flexion/verify": return flexion(b);
            case "POST operation-api/app/ad_cfg": return ads(b);
            case "POST operation-api/app/questionnaire": return questionnaire(b, base);
            case "POST sdk-gateway/app/activity/share": return withAccount(b, a -> share(a, b));
            case "POST sdk-gateway/app/activity/url": return withAccount(b, a -> shareUrl(a, b, base));
            case "POST report": return report(b);
            case "POST sdk_manager/dma/popup": return dma(b, ip);
            case "POST recharge/account/scan_code": return scan(b);
            default: return null;
        }
    }

    /** Unsigned GETs: the push message status. */
    synchronized JsonObject get(String path) {
        String[] p = path.split("/");
        if (path.startsWith("event/message/status_notify/no_sign/") && p.length == 7) {
            messageStatus.put(p[4] + "/" + p[5], p[6]);
            return ok(null);
        }
        return null;
    }

    /** The last status reported for a push message, or null. */
    synchronized String messageStatus(String messageId) {
        return messageStatus.entrySet().stream().filter(e -> e.getKey().startsWith(messageId + "/"))
                .map(Map.Entry::getValue).findFirst().orElse(null);
    }

    /** The questionnaire page the questionnaire reply links to. */
    String page(String path) {
        String prefix = "operation-api/app/questionnaire/";
        return path.startsWith(prefix) ? "<html><body><h1>Questionnaire " + path.substring(prefix.length()) + "</h1>"
                + "<button onclick=\"android.close()\">Done</button></body></html>" : null;
    }

    // ---- accounts ----

    private JsonObject guest(JsonObject b, boolean cover) {
        String device = s(b, "device");
        if (device.isEmpty()) {
            return fail(BAD_REQUEST, "device missing");
        }
        Long id = guestOfDevice.get(device);
        if (!cover && id != null && accounts.containsKey(id)) {
            return ok(accounts.get(id).json(false));
        }
        Account a = new Account(device, i(b, "game_id"), i(b, "channel"));
        guestOfDevice.put(device, a.id);
        return ok(a.json(true));
    }

    /** Login (creating an account for a new identity) or re-verification (known identities only) by third party. */
    private JsonObject thirdParty(JsonObject b, boolean create) {
        int type = i(b, "identity_type");
        String token = s(b, "auth_token"), user = user(type, s(b, "user_id"), token);
        if (user == null) {
            return fail(WRONG_SECRET, "the channel does not vouch for this token");
        }
        Account a = identity(type, user, token);
        if (a != null) {
            return ok(a.json(false));
        }
        if (!create) {
            return fail(NOT_FOUND, "no account is bound to this identity");
        }
        if (user.isEmpty() && token.isEmpty()) {
            return fail(BAD_REQUEST, "user_id and auth_token missing");
        }
        a = new Account(s(b, "device"), i(b, "game_id"), i(b, "channel"));
        a.bind(type, user.isEmpty() ? token : user, token, s(b, "name"), s(b, "email"));
        return ok(a.json(true));
    }

    /**
     * Who a sign-in names: its user_id, else the user its channel vouches for the token. The sign-in stand-ins' tokens
     * read channel.user.nonce (standin.StandIn); Twitter's is the app's authorization code, traded with TwitterBackend,
     * and null when that exchange fails.
     */
    private String user(int type, String user, String token) {
        if (!user.isEmpty() || token.isEmpty()) {
            return user;
        }
        if (type == TWITTER) {
            String named = twitter.user(token);
            return named.isEmpty() ? null : named;
        }
        // Unlike a real Google, Facebook or LINE sign-in, where the provider must vouch for the
        // token, no signature is checked and no provider is asked here. A token counts only by its
        // own text: when it has three dot-separated parts and the first names this identity type's
        // channel, the middle part is taken as the user. Any other token gives "", and the callers
        // then bind the raw token itself as the credential.
        String[] parts = token.split("\\.");
        return parts.length == 3 && parts[0].equals(IDENTITY_NAMES.get(type)) ? parts[1] : "";
    }

    private Account identity(int type, String user, String token) {
        Long id = !user.isEmpty() ? identities.get(type + ":" + user) : null;
        if (id == null && !token.isEmpty()) {
            id = identities.getOrDefault(type + ":token:" + token, identities.get(type + ":" + token));
        }
        return id == null ? null : accounts.get(id);
    }

    private JsonObject withAccount(JsonObject b, java.util.function.Function<Account, JsonObject> job) {
        Account a = accounts.get(l(b, "account_id"));
        return a == null ? fail(NOT_FOUND, "no account " + s(b, "account_id")) : job.apply(a);
    }

    private JsonObject delete(Account a) {
        accounts.remove(a.id);
        guestOfDevice.values().remove(a.id);
        identities.values().removeIf(v -> v == a.id);
        a.binds.stream().filter(x -> x.get("identity_type").getAsInt() == EMAIL)
                .forEach(x -> passwords.remove(x.get("email").getAsString()));
        return ok(null);
    }

    private JsonObject bind(Account a, JsonObject b) {
        int type = i(b, "identity_type");
        String token = s(b, "auth_token"), user = user(type, s(b, "user_id"), token);
        if (user == null) {
            return fail(WRONG_SECRET, "the channel does not vouch for this token");
        }
        if (user.isEmpty() && token.isEmpty()) {
            return fail(BAD_REQUEST, "user_id and auth_token missing");
        }
        Account owner = identity(type, user, token);
        if (owner != null && owner != a) {
            return fail(CONFLICT, "this identity is bound to another account");
        }
        if (owner == null && a.bound(type) != null) {
            return fail(CONFLICT, "the account already has a " + IDENTITY_NAMES.getOrDefault(type, "type " + type) + " bind");
        }
        if (owner == null) {
            a.bind(type, user.isEmpty() ? token : user, token, s(b, "name"), s(b, "email"));
        }
        return ok(a.json(false));
    }

    private JsonObject unbind(Account a, JsonObject b) {
        JsonObject bound = a.bound(i(b, "identity_type"));
        String user = user(i(b, "identity_type"), s(b, "user_id"), s(b, "auth_token"));
        if (bound == null || user == null || (!user.isEmpty() && !user.equals(bound.get("identity_credential").getAsString()))) {
            return fail(NOT_FOUND, "identity not bound to this account");
        }
        a.unbind(bound);
        return ok(a.json(false));
    }

    /** sdk-gateway mapping login: find or create the account of a Play Games identity; cover moves it to a new account. */
    private JsonObject mapping(JsonObject b, boolean cover) {
        JsonObject p = inner(b, "account_params");
        int type = i(b, "identity_type");
        String user = s(b, "user_id"), token = s(b, "auth_token");
        if (user.isEmpty() && token.isEmpty()) {
            return fail(BAD_REQUEST, "user_id and auth_token missing");
        }
        Account a = identity(type, user, token);
        if (a != null && !cover) {
            return ok(a.json(false));
        }
        if (a != null) {
            a.unbind(a.bound(type));
        }
        Account fresh = new Account(s(p, "device"), i(p, "game_id"), i(p, "channel"));
        fresh.bind(type, user.isEmpty() ? token : user, token, s(b, "name"), s(b, "email"));
        if (cover) {
            guestOfDevice.put(fresh.device, fresh.id);
        }
        return ok(fresh.json(true));
    }

    /**
     * sdk-gateway mapping channel: switch to the account of the third-party identity named in channel_params, made
     * for it when the identity is new (as a channel login does).
     */
    private JsonObject switchAccount(JsonObject b) {
        JsonObject p = inner(b, "channel_params");
        int type = i(p, "identity_type");
        String token = s(p, "auth_token"), user = user(type, "", token);
        if (user == null || (user.isEmpty() && token.isEmpty())) {
            return fail(user == null ? WRONG_SECRET : BAD_REQUEST, user == null ? "the channel does not vouch for this token" : "auth_token missing");
        }
        Account a = identity(type, user, token);
        if (a != null) {
            return ok(a.json(false));
        }
        a = new Account(s(p, "device"), i(p, "game_id"), i(p, "channel"));
        a.bind(type, user.isEmpty() ? token : user, token, "", "");
        return ok(a.json(true));
    }

    // ---- email identities ----

    /** Email login, or registration of a new account when the address is unknown. */
    private JsonObject emailLogin(JsonObject b) {
        String email = s(b, "identity_id"), pw = s(b, "identity_auth");
        if (email.isEmpty() || pw.isEmpty()) {
            return fail(BAD_REQUEST, "email or password missing");
        }
        if (passwords.containsKey(email)) {
            return pw.equals(passwords.get(email)) ? ok(accounts.get(identities.get(EMAIL + ":" + email)).json(false))
                    : fail(WRONG_SECRET, "wrong email or password");
        }
        Account a = new Account(s(b, "device_id"), i(b, "game_id"), i(b, "channel"));
        a.bind(EMAIL, email, "", email, email);
        passwords.put(email, pw);
        return ok(a.json(true));
    }

    private JsonObject sendCode(JsonObject b) {
        String email = s(b, "email");
        if (!email.contains("@")) {
            return fail(BAD_REQUEST, "not an email address: " + email);
        }
        // The six-digit code is only printed to standard output and kept in codes for mail(); no
        // email is sent, unlike a real verification mail, so tests must read the code back through
        // the handle.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        System.out.println("[stand-in] mail to " + email + " (" + s(b, "language") + "): verification code " + code);
        return ok(null);
    }

    /** A right code is spent and traded for a token (the data string) that PUT identity/auth takes. */
    private JsonObject verifyCode(JsonObject b) {
        String email = s(b, "email");
        if (!codeMatches(email, s(b, "code"))) {
            return fail(WRONG_CODE, "wrong verification code");
        }
        codes.remove(email);
        String token = hex(bytes(16));
        tokens.put(token, email);
        return ok(token);
    }

    private JsonObject setPassword(JsonObject b) {
        String email = tokens.get(s(b, "auth_token")), pw = s(b, "identity_auth");
        if (email == null) {
            return fail(WRONG_CODE, "unknown or spent token");
        }
        if (pw.isEmpty() || !passwords.containsKey(email)) {
            return fail(pw.isEmpty() ? BAD_REQUEST : NOT_FOUND, pw.isEmpty() ? "password missing" : "no account has this email");
        }
        tokens.remove(s(b, "auth_token"));
        passwords.put(email, pw);
        return ok(null);
    }

    private JsonObject bindEmail(Account a, JsonObject b) {
        String email = s(b, "email"), pw = s(b, "auth");
        if (!codeMatches(email, s(b, "code"))) {
            return fail(WRONG_CODE, "wrong verification code");
        }
        if (passwords.containsKey(email) || a.bound(EMAIL) != null || pw.isEmpty()) {
            return fail(pw.isEmpty() ? BAD_REQUEST : CONFLICT, pw.isEmpty() ? "password missing" : "email or account already bound");
        }
        codes.remove(email);
        a.bind(EMAIL, email, "", email, email);
        passwords.put(email, pw);
        return ok(a.json(false));
    }

    /** Takes the mailed code (or a token from code/verify) for the bound address as auth_token. */
    private JsonObject unbindEmail(Account a, JsonObject b) {
        JsonObject bound = a.bound(EMAIL);
        if (bound == null) {
            return fail(NOT_FOUND, "no email bound to this account");
        }
        String email = bound.get("identity_credential").getAsString(), auth = s(b, "auth_token");
        if (!codeMatches(email, auth) && !email.equals(tokens.get(auth))) {
            return fail(WRONG_CODE, "wrong verification code");
        }
        codes.remove(email);
        tokens.remove(auth);
        passwords.remove(email);
        a.unbind(bound);
        return ok(a.json(false));
    }

    private boolean codeMatches(String email, String code) {
        return !code.isEmpty() && code.equals(codes.get(email));
    }

    private static JsonObject isBind(boolean bound) {
        return ok(obj("is_bind", bound));
    }

    // ---- payment ----

    /** Store product ids: the stand-in's store sells each cp id under the same id; ids containing "sub" are subscriptions. */
    private JsonObject products(JsonObject b) {
        JsonArray list = new JsonArray();
        for (String id : s(b, "cp_product_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(obj("cp_product_id", id.trim(), "product_id", id.trim(), "sale_type", id.toLowerCase(Locale.ROOT).contains("sub") ? 2 : 1));
            }
        }
        if (list.isEmpty()) {
            return fail(BAD_REQUEST, "cp_product_ids missing");
        }
        return ok(obj("store_type", s(b, "store_type"), "game_id", i(b, "game_id"), "product_ids", list));
    }

    private JsonObject order(Account a, JsonObject b, String store) {
        String id = String.format("SO%d%08d", a.gameId, nextOrder++);
        JsonObject stored = b.deepCopy();
        stored.addProperty("order_id", id);
        stored.addProperty("store", store);
        orders.put(id, stored);
        return ok(obj("account_id", a.id, "game_id", a.gameId, "order_id", id, "role_id", s(b, "role_id"), "server_id", s(b, "server_id")));
    }

    /** Catappult verification names only the product: the device's latest unverified Catappult order for it (earlier ones were left unpaid). */
    private JsonObject catappultOrder(JsonObject b) {
        return orders.values().stream().filter(o -> "catappult".equals(s(o, "store")) && !o.has("verified")
                && s(o, "cp_product_id").equals(s(b, "sku")) && s(o, "device").equals(s(b, "device"))).reduce((x, y) -> y).orElse(null);
    }

    /** Checks the purchase against the order; data is the VerifyResponse JSON as a string. Repeats answer the same. */
    private JsonObject verify(JsonObject order, JsonObject b) {
        // The purchase is checked only against this server's own records: one order per purchase
        // token, a matching sku and a matching account_id. No store such as Google Play is asked
        // whether the purchase exists or was paid, unlike a real receipt check, so any non-empty
        // token is accepted the first time it is seen.
        String token = s(b, "purchase_token");
        if (order == null) {
            return fail(ORDER_UNKNOWN, "order not found");
        }
        if (token.isEmpty()) {
            return fail(NO_PURCHASE_TOKEN, "purchase token missing");
        }
        String used = purchaseTokens.get(token), sku = s(b, "sku");
        if ((used != null && !used.equals(s(order, "order_id"))) || (!sku.isEmpty() && !sku.equals(s(order, "cp_product_id")))
                || (l(b, "account_id") != 0 && l(b, "account_id") != l(order, "account_id"))) {
            return fail(ORDER_MISMATCH, "purchase does not match the order");
        }
        purchaseTokens.put(token, s(order, "order_id"));
        if (!order.has("verified")) {
            order.addProperty("verified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
        String currency = s(order, "price_currency_code");
        return ok(obj("trans_date", s(order, "verified"), "curry_code", currency, "price", s(order, "price"),
                "usd_price", "USD".equals(currency) ? l(order, "price_amount_micros") / 1e6 : 0, "cp_order_id", s(order, "cp_order_id"),
                "product_id", s(order, "cp_product_id"), "cp_product_id", s(order, "cp_product_id"), "order_id", s(order, "order_id"),
                "sand_box", true /* nothing is ever charged here */).toString());
    }

    private JsonObject flexion(JsonObject b) {
        // Any receipt that carries a TransactionId is accepted, and only the first body for that
        // id is kept; nothing here checks the receipt with Flexion.
        if (s(b, "TransactionId").isEmpty()) {
            return fail(BAD_REQUEST, "TransactionId missing");
        }
        flexion.putIfAbsent(s(b, "TransactionId"), b);
        return ok(null);
    }

    // ---- ads, questionnaire, share, open gateway ----

    private JsonObject ads(JsonObject b) {
        String game = s(b, "ad_game").isEmpty() ? s(b, "game_id") : s(b, "ad_game"), pkg = s(b, "packet_name");
        JsonArray slots = new JsonArray();
        for (String type : new String[]{"REWARD", "INTERSTITIAL", "BANNER"}) {
            String position = type.toLowerCase(Locale.ROOT);
            // Slot ids and the app key are SHA-256 digests of the package name and game, so they
            // stay stable for one app but no ad network issued them.
            slots.add(obj("ad_type", type, "ad_position", position, "ad_pango_lin_slot_id", hash(pkg + "/" + position).substring(0, 16),
                    "ad_games_slot_id", game + "-" + position, "ad_reward_amount", "REWARD".equals(type) ? "1" : "0",
                    "ad_reward_name", "REWARD".equals(type) ? position : ""));
        }
        return ok(obj("platform_app_id", game, "platform_app_key", hash(pkg + "/" + game), "ad_data", slots));
    }

    private JsonObject questionnaire(JsonObject b, String base) {
        String uuid = s(b, "uuid");
        if (uuid.isEmpty()) {
            return fail(BAD_REQUEST, "uuid missing");
        }
        return ok(obj("uuid", uuid, "title", "Questionnaire " + uuid, "link", base + "operation-api/app/questionnaire/" + uuid + "?device=" + s(b, "device")));
    }

    private JsonObject share(Account a, JsonObject b) {
        shares.put(a.id + "/" + s(b, "referrer"), b);
        return ok(null);
    }

    private JsonObject shareUrl(Account a, JsonObject b, String base) {
        return ok(obj("url", base + "share/" + s(b, "activity_id") + "?referrer=" + a.id + "-" + s(b, "server_id") + "-" + s(b, "role_id")));
    }

    private JsonObject report(JsonObject b) {
        reports.merge(s(b, "event"), 1, Integer::sum);
        JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        lastReports.put(s(b, "event"), data);
        if ("dma_auth".equals(s(b, "event")) && !s(data, "device_id").isEmpty()) {
            dmaAnswers.merge(s(data, "device_id"), 1, Integer::sum);
        }
        return ok(null);
    }

    /** DMA consent popup: needed in the EEA until the device has sent a dma_auth report. */
    private JsonObject dma(JsonObject b, String ip) {
        int used = dmaAnswers.getOrDefault(s(b, "device"), 0);
        return ok(obj("ip", ip, "country", new Locale("", COUNTRY).getDisplayCountry(Locale.ENGLISH), "country_code", COUNTRY,
                "popup", EEA.contains(COUNTRY) && used == 0, "used", used));
    }

    /** Authorises the login of a code this server made (loginCodeImage), once, for an account of its game. */
    private JsonObject scan(JsonObject b) {
        String scan = s(b, "scan_no");
        if (scan.isEmpty() || s(b, "game_account_id").isEmpty()) {
            return fail(BAD_REQUEST, "scan_no or game_account_id missing");
        }
        JsonObject code = scans.get(scan);
        if (code == null || !s(code, "game_id").equals(s(b, "game_id"))) {
            return fail(NOT_FOUND, "no such QR login code for game " + s(b, "game_id"));
        }
        if (code.has("game_account_id")) {
            return fail(CONFLICT, "this QR code was already used");
        }
        Account a = accounts.get(l(b, "game_account_id"));
        if (a == null || a.gameId != i(b, "game_id")) {
            return fail(NOT_FOUND, "no account " + s(b, "game_account_id"));
        }
        for (String key : new String[]{"game_account_id", "name", "role_id", "app_id", "country"}) {
            code.addProperty(key, s(b, key));
        }
        return ok(null);
    }

    /**
     * The picture of a new QR login code, as the web page that asks for a login shows it:
     * GET recharge/account/scan_code/GAME_ID.png; null for other paths.
     */
    synchronized byte[] loginCodeImage(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("recharge/account/scan_code/(\\d+)\\.png").matcher(path);
        if (!m.matches()) {
            return null;
        }
        String scan = hex(bytes(8));
        scans.put(scan, obj("game_id", m.group(1), "made", System.currentTimeMillis() / 1000));
        return QrCodes.image(QrCodes.encrypt(scan));
    }

    // ---- helpers ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long l(JsonObject o, String key) {
        try {
            return Long.parseLong(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    /** A field that carries a JSON object as a string (account_params, channel_params). */
    private static JsonObject inner(JsonObject o, String key) {
        try {
            return JsonParser.parseString(s(o, key)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private byte[] bytes(int n) {
        byte[] out = new byte[n];
        random.nextBytes(out);
        return out;
    }

    private static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- Catappult wallet route: the checkout page (payment_url) the wallet pays at, and the broker's status ----

    /** GETs that read a query: the broker's transaction status (api.catappult.io); the rest as get(path). */
    synchronized JsonObject get(String path, String query) {
        // A hash that walletPay made reads COMPLETED at once, with no pending or failed stage, and
        // any other hash gives an empty items list. The hash is cut from the raw query with a
        // regex and is not URL-decoded.
        if ("broker/8.20200101/transactions".equals(path)) {
            String hash = query == null ? "" : query.replaceFirst("^(.*&)?hash=([^&]*).*$", "$2");
            JsonArray items = new JsonArray();
            JsonObject order = orders.get(transactions.get(hash));
            if (order != null) {
                items.add(obj("hash", hash, "status", "COMPLETED", "reference", s(order, "order_id"), "product", s(order, "cp_product_id")));
            }
            return obj("items", items);
        }
        if (path.startsWith("catappult/pay/")) {
            return walletPay(orders.get(path.substring("catappult/pay/".length())));
        }
        return get(path);
    }

    /** A wallet order's reply carries the checkout page the wallet opens. */
    private JsonObject wallet(JsonObject reply, String base) {
        if (reply.has("data")) {
            JsonObject data = reply.getAsJsonObject("data");
            data.addProperty("payment_url", base + "catappult/pay/" + s(data, "order_id"));
        }
        return reply;
    }

    /** The wallet paid the order at its checkout page: the payment's transaction hash, the same on a repeat. */
    private JsonObject walletPay(JsonObject order) {
        if (order == null || !"catappult".equals(s(order, "store"))) {
            return fail(ORDER_UNKNOWN, "no wallet order");
        }
        if (!order.has("transaction_hash")) {
            // The transaction hash is derived from this server's random key and the order id, so a
            // repeat payment of one order gives the same hash while the server runs. No payment
            // takes place.
            String hash = "0x" + hash(signKey + "|" + s(order, "order_id"));
            order.addProperty("transaction_hash", hash);
            transactions.put(hash, s(order, "order_id"));
        }
        return ok(obj("hash", s(order, "transaction_hash"), "order_id", s(order, "order_id")));
    }

    /** What the server stored under an id, for tests: an order (by order id) or a Flexion receipt (by TransactionId). */
    synchronized String stored(String id) {
        JsonObject o = orders.containsKey(id) ? orders.get(id) : flexion.get(id);
        return o == null ? null : o.toString();
    }
}
