// Stand-in for com.linecorp.linesdk.auth.LineAuthenticationParams (LINE SDK).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {
    final List<Scope> scopes;
    final String nonce;

    private LineAuthenticationParams(List<Scope> scopes, String nonce) { this.scopes = scopes; this.nonce = nonce; }

    public enum BotPrompt { normal, aggressive }

    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();
        private String nonce;

        public Builder scopes(List<Scope> scopes) { this.scopes = new ArrayList<>(scopes); return this; }

        public Builder nonce(String nonce) { this.nonce = nonce; return this; }

        /**
         * Ignored; the SDK uses it to offer adding the bot as a friend.
         */
        public Builder botPrompt(BotPrompt botPrompt) { return this; }

        public LineAuthenticationParams build() { return new LineAuthenticationParams(scopes, nonce); }
    }
}
