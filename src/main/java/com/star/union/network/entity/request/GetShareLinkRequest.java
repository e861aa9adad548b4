/*
 * Builds a share-link request for one activity, server and role, taking the game id, package name
 * and account id from the ElvaTorSDK singleton. Every field except ts is private, with setters
 * only.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class GetShareLinkRequest {

    private long account_id;
    private int activity_id;
    private int game_id;
    private String package_name;
    private String role_id;
    private String server_id;
    public long ts;

    public static GetShareLinkRequest create(int activity_id ,String server_id ,String role_id){
        GetShareLinkRequest request = new GetShareLinkRequest();
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        // Needs account info to be present: getAccountInfo is dereferenced without a check, so a
        // null there throws NullPointerException out of create.
        request.setAccount_id(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
        request.setActivity_id(activity_id);
        request.setRole_id(role_id);
        request.setServer_id(server_id);
        // Seconds, not milliseconds, matching the other requests in this package.
        request.setTs(System.currentTimeMillis() / 1000);
        return request;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
