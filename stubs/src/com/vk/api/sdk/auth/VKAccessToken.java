// Stand-in for com.vk.api.sdk.auth.VKAccessToken (VK SDK).
package com.vk.api.sdk.auth;

public class VKAccessToken {
    private final int userId;
    private final String accessToken, email;

    public VKAccessToken(int userId, String accessToken, String email) { this.userId = userId; this.accessToken = accessToken; this.email = email; }

    public int getUserId() { return userId; }

    public String getAccessToken() { return accessToken; }

    public String getEmail() { return email; }
}
