/*
 * Holds the string tags and integer codes for chat message kinds, socket commands, receipts, send
 * states and server error results. Each member is a const val, so Kotlin inlines its value into
 * every caller at compile time, and changing one means rebuilding the code that reads it. The same
 * numbers recur across groups, so a code only has meaning within the field it is checked against.
 */
package com.elvator.chat.sdk.socket

object MsgConstant {
    /**
     * The string tags from here through PLAYER_ASSIGN are all distinct lowercase snake_case
     * values, so exact string comparison tells any two apart.
     */
    const val AI_GUESS = "ai_guess"
    const val SysMsgTypeComment = "comment_success"
    const val SysMsgTypeGuess = "guess"
    const val SysMsgTypePlayerNode = "player_node"
    const val SysMsgTypeNode = "node"
    const val SysMsgTypeLike = "like"

    const val MSG_TEXT = "msg_text"
    const val ORDER = "order"
    const val PLAYER_CREATE = "player_create"
    const val PLAYER_MENU = "player_menu"
    const val PRE_FORM = "pre_form"
    const val SUBMIT_FORM = "submit_form"
    const val UPDATE_BUTTON_LIST = "update_button_list"
    const val CUSTOM_SYSTEM_MSG = "custom_system_msg"
    const val EVALUATE = "evaluate"
    const val FINISHED = "finished"
    const val PLAYER_FINISHED = "player_finished"
    const val FLOW_COMPLAINT_FINISHED = "flow_complaint_finished"
    const val PLAYER_TIMEOUT_FINISHED = "player_timeout_finished"
    const val PLAYER_COMMENT = "player_comment"
    const val PLAYER_WORK_ORDER = "player_work_order"
    const val PLAYER_TRANSFER = "player_transfer"
    const val PLAYER_ASSIGN = "player_assign"

    const val SEND_MESSAGE_TIMEOUT = 10 //发送消息超时
    /**
     * This is on a different scale from SEND_MESSAGE_TIMEOUT above, 5000 against 10, so the two
     * cannot stand in for each other.
     */
    const val SEND_MESSAGE_STATUS = 5000

    /**
     * These hex literals are plain small integers: 0x01 to 0x03 are 1 to 3, 0x09 is 9 and 0x07 is
     * 7, the same as SVR_O2O_ReadReceipt_VALUE further down.
     */
    const val SVR_Offline = 0x01
    const val SVR_TemporarilyOffline = 0x02 //离线消息
    const val SVR_ReceiptSend_VALUE = 0x03      //服务器返回发送消息的应答
    const val SVR_ReceiptSending_VALUE = 0x09
    const val SVR_ReadReceipt = 0x07  //读消息返回

    const val Transfer = 18

    const val CLI_ReceiptReceive_VALUE = 0x02
    const val CLI_BatchReceiptReceive_VALUE = 0x04    //批量消息应答
    const val WEB_VIEW = 19

    /**
     * The product 10 * 1000 is folded at compile time to 10000, and RECEIPT_MESSAGE_TIMEOUT below
     * is likewise 1000.
     */
    const val HEART_BEAT_RATE = 10 * 1000   //心跳频率
    const val RECEIPT_MESSAGE_TIMEOUT = 1 * 1000

    // 发送消息类型
    const val SText_VALUE = 2
    const val ContentTypeText_VALUE = 1
    const val ContentTypeRichText_VALUE = 2

    const val MText_VALUE = 3
    const val ContentTypeNotification_VALUE = 3
    const val ContentTypeDefault: Int = 0
    const val ContentTypeMessage: Int = 4
    /**
     * Failure, Card_VALUE and ContentTypeStruct all equal 5, so the field being read decides which
     * one applies.
     */
    const val Failure = 5
    const val Notification = 10
    const val Read_VALUE = 17
    const val Revoke_VALUE = 16
    const val Position_VALUE = 6
    const val Hint_VALUE = 8
    const val Card_VALUE = 5
    const val Receipt_VALUE = 9
    const val Questionnaire_VALUE = 7

    const val ContentTypeStruct = 5

    //消息发送状态
    const val Normal = 1 //普通
    const val Rejected = 3 //驳回
    const val Withdrawn = 2 //撤回
    const val Sending = 4 //消息发送中

    const val SVR_O2O_ReadReceipt_VALUE = 7
    const val SVR_O2M_ReadReceipt_VALUE = 8
    const val SVR_BatchReadReceipt_VALUE = 15
    const val SVR_FailureReceipt_VALUE = 12
    const val SVR_FinishReceipt_VALUE = 13

    const val CLI_O2O_ReadReceipt_VALUE = 5
    const val CLI_O2M_ReadReceipt_VALUE = 6
    const val CLI_FailureReceipt_VALUE = 10
    const val CLI_SyncOffline = 4
    const val CLI_FinishReceipt_VALUE = 11
    const val CLI_BatchReadReceipt_VALUE = 14
    const val CLI_CleanUnreadPoint = 9   //清除未读消息
    /**
     * This is 10, one more than CLI_CleanUnreadPoint, and the same value as Notification and
     * CLI_FailureReceipt_VALUE.
     */
    const val CleanUnreadPoint = 10
    const val CLI_AlignSEQ = 5   //客户端会话seq对齐

    const val SVR_AlignSEQ = 6
    const val SVR_SyncOffline = 3

    //心跳
    const val Breathe_VALUE: Int = 1

    const val CMD_VALUE: Int = 4
    const val MSGDefault_VALUE = 0  //Default
    const val BatchMessage_VALUE = 11
    /**
     * The result codes in this block and the send block below run from 10002 to 10009, above every
     * other Int here, including HEART_BEAT_RATE's 10000.
     */
    const val ChatRoomDisbanded_VALUE = 10004//房间解散!!
    const val MessageHasBeShield_VALUE = 10007//信息被屏蔽
    const val RelationshipIsDelete_VALUE = 10005//关系被删除
    const val NotInChatRoom_VALUE = 10006//用户不在房间
    const val InvalidBatchReceipt_VALUE = 10009

    //send 相关消息
    const val InvalidMSG_VALUE = 10002//消息非法
    const val RepeatMSG_VALUE = 10003//消息重复
    const val HasBeenBlacklisted_VALUE = 10008//黑名单

    const val CstToCst_VALUE = 14 //坐席与坐席之间的消息
    const val CstToUser_VALUE = 13 //坐席与访客之间的消息
    const val CstUserTyping_VALUE = 15 //客户输入状态

    const val Event_VALUE = 12 //系统事件类

    const val CMDType_SVR_Silence_Offline = 8
    const val offline_message_count = 100
}
