/*
 * Builds an email-unbinding request. The caller supplies the account id and auth token, while the
 * advertising id, device id, MAC and game id come from the ElvaTorSDK singleton. A time in seconds
 * is added last.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.ElvaTorUtil;

/**
 * 解绑邮箱请求实体类
 */
public class UnBindEmailRequest {
    private String advertising_id;
    private String device;
    private String mac;
    private long account_id;
    private String auth_token;
    public long ts;
    private int game_id;

    /**
     * account_id and auth_token are stored exactly as passed, with no check for zero or null. The
     * SDK params and application must be set before this is called.
     */
    public static UnBindEmailRequest create(long account_id, String auth_token) {
        UnBindEmailRequest request = new UnBindEmailRequest();
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setAccount_id(account_id);
        request.setAuth_token(auth_token);
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());

        // Integer division truncates to whole seconds, for example 5999 ms becomes 5.
        request.setTs(System.currentTimeMillis() / 1000);
        return request;

    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
