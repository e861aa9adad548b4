/*
 * Carries a message type plus a Base64-encoded MSG payload, and converts between that payload and
 * JSON beans. The init methods build outgoing payloads: each turns a bean or string into JSON with
 * gson, Base64-encodes it and stores it in MSG. The getters read incoming payloads through
 * decodeMsg and then parse the decoded text.
 */
package com.elvator.chat.sdk.bean

import android.util.Base64
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import org.json.JSONObject

//有效载荷中的MSG，即消息内容
data class SMsgContentBean(
    var Type: Int = 0,
    var MSG: String? = null,//||base64||
    var msgContent: String? = null //新增属性，用来接收内容解析后的结果
) {

    /**
     * 对MSG进行base64解码
     */
    fun decodeMsg(): String? {
        // The decoded text is cached in msgContent, so later calls return it without decoding MSG
        // again.
        if (msgContent == null) {
            msgContent = MSG?.let { WCommonUtil.fromBase64String(it) }
        }
        return msgContent
    }

    //获取CMD类型的消息
    fun getCMDMsg(): CmdMsgBean? {
        // If MSG is null or empty, decodeMsg gives nothing to parse and the result is null.
        val struct: CmdMsgBean? = MConstant.gson.fromJson(decodeMsg(), CmdMsgBean::class.java)
        // The parsed bean's decodeContent runs before it is returned; when parsing yields null,
        // this step is skipped.
        struct?.decodeContent()
        return struct
    }

    /**
     * 获取类似MType:15消息，的CmdMsgBean
     */
    fun getHintContentBean(): CmdMsgBean? {
        return getCMDMsg()
    }

    //初始化心跳消息
    fun initBreatheMsg() {
        val content = MConstant.gson.toJson(
            BreatheContentMsgBean()
        )
        // Base64.DEFAULT wraps long output with line breaks, and the JSON text is encoded as UTF-8
        // bytes.
        MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
    }

    fun initDeletedUnread() {
        val content = MConstant.gson.toJson(CmdMsgBean(9,3))
        WCommonUtil.wLog("清除消息角标的Content->MSG："+content)
        MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
    }

    /**
     * 初始化MSG
     */
    fun initMsg(content: String): SMsgContentBean {
        MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
        // Returns this so the call can be chained.
        return this
    }

    //初始化发送消息确认收到消息(MType 2) to S
    fun initReceiptMsg(sendMsgId: String?, receiptTs: Long?): SMsgContentBean {
        val content = MConstant.gson.toJson(
            ReceiptContentMsgBean(
                sendMsgId = sendMsgId,
                receiptTs = receiptTs
            ))
        MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
        return this
    }
    //初始化发送消息确认已读消息(MType 2) to S
    fun initReceiptMsg(sendMsgId: Long?, readTs: Long): SMsgContentBean {
        val content = MConstant.gson.toJson(
            ReceiptContentMsgBean(
                readTs = readTs,
                receiptTs = sendMsgId
            ))
        MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
        return this
    }

    /**
     * 获取服务器的时间戳
     * 时间差 = 服务端时间戳 - 当前客户端时间
     */
    fun getTs(): Long? {
        var timeDiffer:Long? = null
        try {
            val msgJson: String? = decodeMsg()//解析后的MSG={"TS":1678083918}
            if (msgJson != null) {
                val jsonObj = JSONObject(msgJson)
                //毫秒
                timeDiffer = jsonObj.optLong("TS")*1000 - System.currentTimeMillis()
                WCommonUtil.wLog("服务和本地的时间差为：$timeDiffer")
            }
        }catch (e:Exception){
            WCommonUtil.wLog("获取心跳的TS时间异常：$e")
        }

        return timeDiffer
    }

}
