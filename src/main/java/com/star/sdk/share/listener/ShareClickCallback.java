package com.star.sdk.share.listener;

/**
 * 我们自己的分享面板的点击回调
 */
public interface ShareClickCallback {
    /**
     * 点击了哪个平台
     * @param channel 平台 facebook，vk，tiktok，twitter
     */
    void callback(String channel);
}
