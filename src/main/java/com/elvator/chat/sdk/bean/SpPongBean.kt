package com.elvator.chat.sdk.bean

// 缓存多个pong信息
data class SpPongBean (
    var spKey:String? = null,
    var data: ArrayList<PongBean>? = null
)
