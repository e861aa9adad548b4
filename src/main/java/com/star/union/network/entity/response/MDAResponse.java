/*
 * Holds an IP lookup result: address, country name and code, a popup flag and an int named used.
 * It has only getters, so values arrive solely through something that writes the private fields,
 * such as reflection-based deserialization.
 */
package com.star.union.network.entity.response;

public class MDAResponse {

    /**
     * ip : IP 地址
     * country : 国家名称
     * popup : 是否需要弹窗进行二次确认
     * country_code : 国家代码
     */

    private String ip;
    private String country;
    private boolean popup;
    private String country_code;
    private int used;

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getIp() {
        return ip;
    }

    public int getUsed() {
        return used;
    }

    public boolean isPopup() {
        return popup;
    }
}
