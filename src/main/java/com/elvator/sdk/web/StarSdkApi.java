/*
 * Exposes the shared StarSdkWeb instance through one static accessor.
 */
package com.elvator.sdk.web;

/**
 * 统一Api接口
 */
@SuppressWarnings("unused")
public class StarSdkApi {
  public static StarSdkWeb getSdkApi() {
    return StarSdkWeb.Companion.getInstance();
  }
}
