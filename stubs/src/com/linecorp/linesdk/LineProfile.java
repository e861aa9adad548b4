// Stand-in for com.linecorp.linesdk.LineProfile (LINE SDK).
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId, displayName;

    /**
     * No picture URL or status message.
     */
    public LineProfile(String userId, String displayName) { this.userId = userId; this.displayName = displayName; }

    public String getUserId() { return userId; }

    public String getDisplayName() { return displayName; }
}
