/*
 * Receives the outcome of a share as a numeric code and a message.
 */
package com.star.sdk.share.listener;

/**
 * 分享结果回调
 */
public interface ShareResultListener {
    void result(int code,String msg);
}
