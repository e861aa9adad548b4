/*
 * Checks whether an email is already bound. create stores the given email as is, with the game id
 * from the SDK params and a seconds timestamp.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class CheckisBindEmail {
    /**
     * There is no getter for email; it is read through this public field.
     */
    public String email;
    public int game_id;
    public long ts;

    public static CheckisBindEmail create(String email) {
        CheckisBindEmail result = new CheckisBindEmail();
        result.setEmail(email);
        result.setTs((System.currentTimeMillis() / 1000));
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        return result;
    }

    public int getGame_id() {
        return game_id;
    }

    public long getTs() {
        return ts;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
