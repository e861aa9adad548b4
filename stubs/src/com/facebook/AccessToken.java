// Stand-in for com.facebook.AccessToken (Facebook core).
package com.facebook;

public final class AccessToken {
    private static volatile AccessToken current;
    private final String token, userId, applicationId;
    private final long expiresAt;

    public AccessToken(String token, String applicationId, String userId, long expiresAt) {
        this.token = token; this.applicationId = applicationId; this.userId = userId; this.expiresAt = expiresAt;
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }

    public String getApplicationId() { return applicationId; }

    public boolean isExpired() { return System.currentTimeMillis() >= expiresAt; }

    public static AccessToken getCurrentAccessToken() { return current; }

    /**
     * Held in memory only, while the real SDK keeps the current token across launches.
     */
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
}
