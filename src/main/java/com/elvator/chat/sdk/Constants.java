/*
 * Holds shared values for the chat SDK: an emoji key, integer send states for messages, an operate
 * type for web-view messages, two head cache keys and the SDK version string.
 */
package com.elvator.chat.sdk;

public class Constants {
    

    public final static String STAR_EMOJI = "star_chat_emoji";

    /**  消息状态为 待发送*/
    public static int SEND_MESSAGE_TO_BE_SENT = -1;
    /**  消息状态为 发送失败*/
    public static int SEND_MESSAGE_FAILED =  1;
    /**  消息状态为 发送成功*/
    public static int SEND_MESSAGE_SUCCESS = 3;
    /**  消息状态为 发送加载中*/
    public static int SEND_MESSAGE_LOADING = 4;

    /** operate type of a message view that carries web-view (automated flow) state */
    public static final int WEB_VIEW_MSG_INFO = 1;

    public static String HEAD_CACHE_KEY = "head_cache";
    public static String HEAD_URL_CACHE_KEY = "head_cache_url";


    /**
     * @dw 当前的SDK的版本
     * */
    public static String SDK_Version = "4.12.0";
}
