/*
 * Creates POST requests that ask the server to close the connection and can carry a tag that the
 * retry interceptor inspects.
 */
package com.elvator.sdk.web.network;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 构建Request
 */
public class StarBuildRequest {

  /**
   * RetryAndChangeUrlInterceptor skips URL switching for any request whose tag's toString contains
   * this text.
   */
  public static String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";

  public static Request getRequest(String url, RequestBody body) {
    return getRequest(url, body, null);
  }

  public static Request getRequest(String url, RequestBody body, Object tags) {
    return new Request.Builder()
            .url(url)
            .addHeader("Connection", "close")
            .post(body)
            .tag(tags)
            .build();
  }
}
