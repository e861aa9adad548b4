// Stand-in for com.linecorp.linesdk.LineAccessToken (LINE SDK).
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;

    /**
     * Lacks the SDK's expiry times.
     */
    public LineAccessToken(String tokenString) { this.tokenString = tokenString; }

    public String getTokenString() { return tokenString; }
}
