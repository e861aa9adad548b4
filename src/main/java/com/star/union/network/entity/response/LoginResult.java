/*
 * Holds the outcome of a login: uid, access token, its expiry, channel, open id and a free-form
 * map of extra values. Setters for uid, token, expiry and channel return this so they can be
 * chained; setOpenId returns void and so ends a chain.
 */
package com.star.union.network.entity.response;

import java.util.HashMap;
import java.util.Map;

public class LoginResult {

    public LoginResult() {
    }

    public LoginResult(String uid, String access_token, long expires_in) {
        this.uid = uid;
        this.accessToken = access_token;
        this.expiresIn = expires_in;
    }

    private String accessToken;
    private String uid;
    private long   expiresIn;
    private String channel;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getExtra(String key) {
        return extra.get(key);
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public LoginResult setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public LoginResult setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LoginResult setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
        return this;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public LoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Initialized before any constructor body runs, so the map is never null whichever constructor
     * is used; getExtra returns this same map, so changes made through it show up in later
     * lookups.
     */
    private final Map<String, Object> extra = new HashMap<>();

    public LoginResult(String channel) {
        this.channel = channel;
    }

    public void putExtra(String key, Object value) {
        extra.put(key, value);
    }
}
