/*
 * Asks whether an account has an email bound. create turns a string account id into the long field
 * and stamps the game id and a seconds timestamp.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class CheckBindEmail {
    public long account_id;
    public int game_id;
    public long ts;

    public static CheckBindEmail create(String account_id) {
        CheckBindEmail result = new CheckBindEmail();
        try {
            // On null or non-numeric input, such as "12a", parseLong throws. The trace is printed
            // and account_id stays 0, so a request with id 0 is still returned.
            result.setAccount_id(Long.parseLong(account_id));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        result.setTs((System.currentTimeMillis() / 1000));
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        return result;
    }

    public long getAccount_id() {
        return account_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public long getTs() {
        return ts;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
