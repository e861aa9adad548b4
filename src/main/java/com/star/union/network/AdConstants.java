/*
 * Holds ad type names, ad lifecycle event names and rewarded-video state enums as shared
 * constants.
 */
package com.star.union.network;

public class AdConstants {

    public static final String AD_NORMAL = "NORMAL";
    public static final String AD_REWARD = "REWARD";
    public static final String AD_LIKE = "LIKE";
    public static final String AD_EVENT_AD_REQ_FAIL = "AD_REQ_FAIL";
    public static final String AD_EVENT_AD_SHOW_FAIL = "AD_SHOW_FAIL";
    public static final String AD_EVENT_AD_SHOW_SUCCESS = "AD_SHOW_SUCCESS";
    public static final String AD_EVENT_AD_CLICK = "AD_CLICK";
    public static final String AD_EVENT_AD_CLOSE = "AD_CLOSE";
    public static final String AD_EVENT_AD_SHOW_END = "AD_SHOW_END";
    /**
     * Unlike the other constants, this value's string differs from its field name: it adds the AD_
     * prefix.
     */
    public static final String USER_REWARD = "AD_USER_REWARD";

    public enum RewardLoadState{
        //激励视频加载状态，未知视频id 初始化 视频加载中 视频加载失败 视频已缓存 视频播放中
        UNKNOWN_ID,INIT,LOADING,LOAD_FAILED,CACHED,PLAYING
    }

    /**
     * Kept separate from RewardLoadState: these values are outcomes of a play attempt, not stages
     * of loading.
     */
    public enum RewardPlayState{
        //激励视频播放状态
        PLAY_FAILED,PLAY_SUCCESS,PLAY_END,PLAY_CLICK,PLAY_CLOSE,PLAY_REWARD_VERIFY, PLAY_SPLASH_OVER,PLAY_USER_REWARD
    }

}
