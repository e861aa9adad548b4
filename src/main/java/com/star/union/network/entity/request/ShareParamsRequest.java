/*
 * Carries a referrer with account, server and role ids for a share-parameters request. create
 * takes the account id from the caller, and only the package name comes from the SDK params. Every
 * field except ts is private and is read through getters.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

public class ShareParamsRequest {
    private long account_id;
    private String package_name;
    private String referrer;
    private String role_id;
    private String server_id;
    public long ts;

    public long getAccount_id() {
        return account_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public long getTs() {
        return ts;
    }

    /**
     * The argument order is referrer, account id, server id, role id, which differs from the
     * activity, server, role order in GetShareLinkRequest, so callers must match it.
     */
    public static ShareParamsRequest create( String referrer,long account_id    ,String server_id ,String role_id){
        ShareParamsRequest request = new ShareParamsRequest();

        request.setAccount_id(account_id);
        request.setReferrer(referrer);
        request.setRole_id(role_id);
        request.setServer_id(server_id);
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        // Whole seconds by integer division.
        request.setTs(System.currentTimeMillis()/1000);

        return request;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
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
