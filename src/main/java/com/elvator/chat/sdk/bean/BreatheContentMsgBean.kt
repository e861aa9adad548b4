package com.elvator.chat.sdk.bean

//长连接会话心跳
data class BreatheContentMsgBean (
    // 客户端本地时间（秒）
    var ts :Long = System.currentTimeMillis()/1000,
    var nextInterval: Int = 10
)
