/*
 * Builds OkHttp POST, GET, DELETE and PUT requests, each with an optional tag. The shorter
 * overloads pass a null tag to the longer ones. Every request sends "Connection: close", so
 * connections are not reused. Only POST also adds the Xh-Os header.
 */
package com.star.union.network;

import okhttp3.Request;
import okhttp3.RequestBody;

public class BuildRequest {

    /**
     * This field is public and not final, so any code can reassign it.
     */
    public static String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";



    public static Request getRequest(String url, RequestBody body) {
        return getRequest(url, body, null);
    }

    public static Request getRequestG(String url) {
        return getRequestG(url, null);
    }

    /**
     * OkHttp's post requires a non-null body. A null tag leaves the request untagged.
     */
    public static Request getRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url)
                .header("Connection", "close")
                .header("Xh-Os", "android")
                .post(body)
                .tag(tag)
                .build();
    }

    public static Request getRequestG(String url, Object tag) {
        return new Request.Builder()
                .url(url)
                .header("Connection", "close")
                .get()
                .tag(tag)
                .build();
    }

    public static Request getDeleteRequest(String url, RequestBody body) {
        return getDeleteRequest(url, body, null);
    }

    /**
     * Unlike post and put, OkHttp's delete accepts a null body.
     */
    public static Request getDeleteRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url)
                .header("Connection", "close")
                .delete(body)
                .tag(tag)
                .build();
    }

    public static Request getPutRequest(String url, RequestBody body) {
        return getPutRequest(url, body, null);
    }

    public static Request getPutRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url)
                .header("Connection", "close")
                .put(body)
                .tag(tag)
                .build();
    }

}
