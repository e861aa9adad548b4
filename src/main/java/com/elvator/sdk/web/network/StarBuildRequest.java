package com.elvator.sdk.web.network;

import com.elvator.chat.sdk.Request;
import com.elvator.chat.sdk.RequestBody;

/**
 * 构建Request
 */
public class StarBuildRequest {

  public static String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";

  public static Request getRequest(String url, RequestBody body) {
    return getRequest(url, body, null);
  }

  public static Request getRequest(String url, RequestBody body, Object tags) {
    return new Request.Builder()
            .o(url)
            .a("Connection", "close")
            .i(body)
            .tag(tags)
            .b();
  }
}
