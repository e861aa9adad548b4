package com.elvator.chat.sdk.bean

//已读未读消息
data class ReceiptContentMsgBean(
    var Type: Int?=2,
    var MessageID: String?=null,
    var SEQ: Long?=null,
    var EndSEQ: Long?=null,
    var MSGType: Int?=null,
    var sendMsgId: String?=null,
    var receiptTs: Long?=null,
    var readTs: Long?=null
)
