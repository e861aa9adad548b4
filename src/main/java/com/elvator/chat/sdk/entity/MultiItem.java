/*
 * Integer codes that tell message rows apart by display style, from sent and received bubbles to
 * system text, time hints, robot, web and list rows, with -1 for empty.
 */
package com.elvator.chat.sdk.entity;

/**
 * 消息展示类
 * <p>
 * 不同的样式添加和修改，请从这里添加和修改类型
 * 可扩展
 */
public class MultiItem {
    //发送从右
    public final static int SEND = 0;

    //发送从左
    public final static int FROM = 1;

    //消息显示中间文字提示
    public final static int SYSTEM = 2;

    //显示消息中间时间
    public final static int HINT = 3;

    public final static int ROBOT = 4;

    public final static int COMMENT = 5;

    public final static int ROBOT_SPEECH = 6;

    public final static int ROBOT_SPEECH_LIKE = 7;

    //网站
    public final static int WEB_VIEW = 8;

    //自动化流程
    public final static int AUTOMATE_FLOW = 9;

    //发送客服列表
    public final static int LIST = 10;

    /**
     * Numbered 12 while TXT_AND_LIKE below takes 11, so a new code must be checked against every
     * value for clashes.
     */
    public final static int LIST1 = 12;

    public final static int TXT_AND_LIKE = 11;

    //空
    public static final int EMPTY = -1;
}
