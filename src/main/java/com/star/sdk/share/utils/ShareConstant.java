/*
 * Holds the channel name strings and the numeric content-type codes used for sharing. The share
 * dialog's switch matches the channel strings, and the type codes decide how SystemShareUtils
 * builds its intent. Image and video types send a file.
 */
package com.star.sdk.share.utils;

public class ShareConstant {
    /** ====== 我们支持的平台 start ======  */
    public static final String SHARE_CHANNEL_VK = "vk";
    public static final String SHARE_CHANNEL_TIKTOK = "tiktok";
    public static final String SHARE_CHANNEL_FACEBOOK = "facebook";
    public static final String SHARE_CHANNEL_TWITTER = "twitter";
    public static final String SHARE_CHANNEL_INSTAGRAM = "instagram";


    /** ====== 我们支持的平台 end ======  */

    public final static int SHARE_TYPE_IMG = 0;// 内容为图片
    public final static int SHARE_TYPE_VIDEO = 1;// 内容为视频
    public final static int SHARE_TYPE_LINK = 2;// 内容为超链接
    public final static int SHARE_TYPE_TEXT = 3;// 内容为纯文本

}
