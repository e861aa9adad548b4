/*
 * Builds an account deletion request for the account the SDK currently holds. create reads the
 * account from ElvaTorSDK and stamps the game id and a seconds timestamp.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class DeleteAccountRequest {

    public long account_id;

    public int game_id;

    public long ts;

    public static DeleteAccountRequest create() {
        DeleteAccountRequest result = new DeleteAccountRequest();
        // With no account info, account_id is left at 0 and the request is still returned.
        if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
            result.setAccount_id(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
        }
        // Seconds since the epoch, truncated (999 ms becomes 0).
        result.setTs((System.currentTimeMillis() / 1000));
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        return result;
    }

    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
