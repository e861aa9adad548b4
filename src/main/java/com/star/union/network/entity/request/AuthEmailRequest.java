/*
 * A plain holder for the fields of an email identity-auth request. The create factory fills
 * nothing, so the caller supplies every value through the setters, and nothing here reads SDK
 * state.
 */
package com.star.union.network.entity.request;

public class AuthEmailRequest {
    public String advertising_id;  //广告id
    public String channel; //渠道
    public String device_id;  //设备透传id
    public int game_id;
    public String identity_auth;
    public String identity_id;
    public long ts;

    /**
     * Returns an instance with every field at its Java default, with null strings and 0 for
     * game_id and ts. Unlike the other request factories in this package, it does not stamp a
     * timestamp, so ts stays 0 unless setTs is called.
     */
    public static AuthEmailRequest create() {
        AuthEmailRequest result = new AuthEmailRequest();
        return result;
    }
    public String getAdvertising_id() {
        return advertising_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public long getTs() {
        return ts;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
