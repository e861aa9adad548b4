// Stand-in for com.linecorp.linesdk.LineCredential (LINE SDK).
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) { this.accessToken = accessToken; }

    public LineAccessToken getAccessToken() { return accessToken; }
}
