/*
 * Holds the values for authorising a QR scan, all set once through the constructor, with no
 * setters or getters.
 */
package com.star.union.network.entity.request;

import java.util.Locale;

public class QrAuthorizerRq {

    private int app_id;
    private int game_id;
    private String game_account_id;
    private String name;
    private String role_id;
    private String scan_no;

    /**
     * country and ts are taken when the object is constructed: the default locale's country name
     * in the default display language, and seconds since the epoch.
     */
    private String country = Locale.getDefault().getDisplayCountry();
    public long ts = System.currentTimeMillis() / 1000;
    public int seed = 0;

    public QrAuthorizerRq(int app_id, int game_id, String game_account_id, String name, String role_id, String scan_no) {
        this.app_id = app_id;
        this.game_id = game_id;
        this.game_account_id = game_account_id;
        this.name = name;
        this.role_id = role_id;
        this.scan_no = scan_no;
    }


}
