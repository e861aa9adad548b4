/*
 * Holds an account record returned by the service: identifiers, the exit channel, whether the
 * account is new, the list of bound identities and signing fields. It also carries the timing and
 * notice fields inherited from OutServiceResponse. Fields are public and also exposed through
 * getters and setters, so either path reads the same value.
 */
package com.star.union.network.entity.response;

import java.util.ArrayList;
import java.util.List;

public class AccountInfo extends OutServiceResponse {
    //账户ID
    public long account_id;
    public int game_id;
    //出口渠道
    public int channel;

    /**
     * Starts as an empty list, so getBind_infos returns a non-null list unless setBind_infos or
     * deserialization assigns null.
     */
    public List<BindResult> bind_infos = new ArrayList<>();

    public long getAccount_id() {
        return account_id;
    }

    public List<BindResult> getBind_infos() {
        return bind_infos;
    }

    public int getChannel() {
        return channel;
    }

    public String getDefaultJson() {
        return defaultJson;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Reads unbind_id; the accessor name differs from the field name.
     */
    public String getUnbind_userid() {
        return unbind_id;
    }

    public boolean isIs_new_account() {
        return is_new_account;
    }

    /**
     * Takes an int and widens it into the long field, so values outside the int range can only be
     * stored by assigning account_id directly.
     */
    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setBind_infos(List<BindResult> bind_infos) {
        this.bind_infos = bind_infos;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDefaultJson(String defaultJson) {
        this.defaultJson = defaultJson;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnbind_userid(String unbind_id) {
        this.unbind_id = unbind_id;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "account_id=" + account_id +
                ", game_id=" + game_id +
                ", channel=" + channel +
                ", bind_infos=" + bind_infos +
                '}';
    }

    /**
     * Has no setter, unlike the fields declared above it, so it is written only by assigning the
     * public field.
     */
    public boolean is_new_account;
    public String  unbind_id;
    public long timestamp;
    public String sign;
    private String defaultJson;

}
