/*
 * Stand-in for Twitter's OAuth 2 authorization server (not production code): the page the app opens in the browser
 * for Twitter sign-in (https://twitter.com/i/oauth2/authorize, which src/test/hosts maps to 127.0.0.1), and the code
 * exchange the game's backend makes with it when a login carries the code. The browser is signed in as the device's
 * Twitter user (cookie standin_user); allowing gives a code for that user, tied to the client, the redirect URI and the
 * plain PKCE challenge; denying (decision=deny) redirects with error=access_denied, as Twitter's cancel does.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class TwitterBackend {
    private static final class Grant {
        final String user, client, redirect, challenge;

        Grant(String user, String client, String redirect, String challenge) {
            this.user = user;
            this.client = client;
            this.redirect = redirect;
            this.challenge = challenge;
        }
    }

    private final Map<String, Grant> grants = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Where GET i/oauth2/authorize sends the browser back to (the app's redirect URI); null for other paths. */
    synchronized String authorize(String path, String query, String cookie) {
        if (!"i/oauth2/authorize".equals(path)) {
            return null;
        }
        Map<String, String> q = params(query, "&");
        String redirect = q.getOrDefault("redirect_uri", ""), client = q.getOrDefault("client_id", "");
        String challenge = q.getOrDefault("code_challenge", ""), user = params(cookie, ";").getOrDefault("standin_user", "");
        if (redirect.isEmpty()) {
            return null;
        }
        String back = redirect + (redirect.contains("?") ? "&" : "?") + "state=" + URLEncoder.encode(q.getOrDefault("state", ""), StandardCharsets.UTF_8);
        // Only the plain PKCE method gets a code here, unlike Twitter, which also accepts S256; a
        // request that names S256 is sent back with error=invalid_request.
        if (!"code".equals(q.get("response_type")) || client.isEmpty() || challenge.isEmpty()
                || !"plain".equals(q.getOrDefault("code_challenge_method", "plain"))) {
            return back + "&error=invalid_request";
        }
        if ("deny".equals(q.get("decision")) || user.isEmpty()) {
            return back + "&error=access_denied";
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder code = new StringBuilder();
        for (byte b : bytes) {
            code.append(String.format("%02x", b));
        }
        // A code here never expires and is never removed, so it can be exchanged again and again,
        // and user() never checks the client stored with it. Twitter's codes are short-lived and
        // spent on their first exchange.
        grants.put(code.toString(), new Grant(user, client, redirect, challenge));
        return back + "&code=" + code;
    }

    /**
     * The code exchange: the Twitter user of a login's auth_token (the app's JSON of auth_code, code_challenge and
     * redirect_uri), or "" when the code is unknown or the verifier or redirect URI don't match its grant.
     */
    synchronized String user(String authToken) {
        JsonObject t;
        try {
            t = JsonParser.parseString(authToken).getAsJsonObject();
        } catch (RuntimeException e) {
            return "";
        }
        Grant g = t.has("auth_code") ? grants.get(t.get("auth_code").getAsString()) : null;
        if (g == null || !t.has("code_challenge") || !g.challenge.equals(t.get("code_challenge").getAsString())
                || !t.has("redirect_uri") || !g.redirect.equals(t.get("redirect_uri").getAsString())) {
            return "";
        }
        return g.user;
    }

    private static Map<String, String> params(String text, String separator) {
        Map<String, String> out = new HashMap<>();
        if (text != null) {
            for (String pair : text.split(separator)) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1).trim(), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
