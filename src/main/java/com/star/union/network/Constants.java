/*
 * Holds fixed server base URLs, gateway path segments and login-type codes for the network layer.
 * Several base URLs serve the same platform through different hosting routes. The open gateway
 * routes are grouped in a package-private array of four production choices. Login types are plain
 * ints and are not numbered in sequence: EMAIL is 10 and VK is 11.
 */
package com.star.union.network;

public class Constants {
    public static final String VERSION_NAME = "1.5.17";
    public static final String AWS_SERVER = "https://platform.apps.vendor.example/";
    public static final String MAIN_LAND_SERVER = "https://platform-gaap.vendor-game.example/";
    public static final String GOOGLE_SERVER = "https://platform.apps.vendor-cluster.example/";
    public static final String AKAMA_SERVER = "https://platform-cdn.vendor.example/";
    public static final String RELEASE_SERVER = "https://platform-release.vendor-game.example/";
    public static final String BETA_SERVER = "http://platform.develop.vendor.example:30010/";
    public static final String LEAD_SERVER = "https://platform-pre-version.vendor.example/";//灰度
    public static final String TIANYU_SERVER = "http://172.16.49.184:3100/";
    /**
     * These are path segments appended to a base URL, not full addresses.
     */
    public static final String SDK_GATEWAY = "sdk-gateway";
    public static final String OPERATION_API = "operation-api";
    /**
     * Numeric login channel identifiers. The values 7 to 9 are not used here.
     */
    public static final int GUEST = 1;
    public static final int GOOGLE = 2;
    public static final int FACEBOOK = 3;
    public static final int PHONE = 4;
    public static final int LINE = 5;
    public static final int TWITTER = 6;
    public static final int VK = 11;
    public static final int EMAIL = 10;
    public static final int GPG = 12;

    private static final String OPEN_GATEWAY_BASE_URL_AWS = "https://open-gateway.center-public-production.vendor.example/";
    private static final String OPEN_GATEWAY_BASE_URL_GOOGLE = "https://open-gateway.center-public-production.vendor-cluster.example/";
    private static final String OPEN_GATEWAY_BASE_URL_AKAMAI = "https://open-gateway-cdn.vendor.example/";
    private static final String OPEN_GATEWAY_BASE_URL_DOMESTIC = "https://open-gateway-center-public-production.vendor-game.example/";
    public static final String OPEN_GATEWAY_BASE_URL_RELEASE = "https://open-gateway.center-public-release.vendor-game.example/";
    public static final String OPEN_GATEWAY_BASE_URL_DEV = "https://open-gateway.centersys-develop.vendor-dev.example/";
    /**
     * The array order sets the sequence of its entries. The release and dev gateways are not part
     * of it.
     */
    static final String[] OPEN_GATEWAY_BASE_URLS = new String[]{OPEN_GATEWAY_BASE_URL_AWS, OPEN_GATEWAY_BASE_URL_GOOGLE, OPEN_GATEWAY_BASE_URL_AKAMAI, OPEN_GATEWAY_BASE_URL_DOMESTIC};

    /**
     * These are package-private, so only classes in this package can read these SDK gateway bases.
     */
    static final String SDK_GATEWAY_URL_FORMAL = "https://platform-sdkgateway.apps.vendor.example/";
    static final String SDK_GATEWAY_URL_RELEASE = "https://platform-release.vendor.example/";
}
