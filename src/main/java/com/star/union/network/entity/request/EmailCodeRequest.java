/*
 * Carries an email address and a language for an email code request, stamped with the game id from
 * the SDK params and the current time in seconds. create fills it and the getters read it back.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class EmailCodeRequest {

    public String getEmail() {
        return email;
    }

    public String email;

    public int getGame_id() {
        return game_id;
    }

    public int game_id;

    public String getLanguage() {
        return language;
    }

    public String language;

    public long getTs() {
        return ts;
    }

    public long ts;

    /**
     * email and language are stored as given, with no check for null or format.
     */
    public static EmailCodeRequest create(String email,String language){
        EmailCodeRequest request = new EmailCodeRequest();
        request.setEmail(email);
        request.setLanguage(language);
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setTs(System.currentTimeMillis() / 1000);
        return request;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
