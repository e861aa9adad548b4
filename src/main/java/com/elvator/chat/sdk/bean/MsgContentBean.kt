/*
 * Holds one chat message's fields and reads its content string as JSON in two ways. getContentJson
 * parses it with Gson into a ContentJsonBean and caches it. getContentStr reads one key with
 * org.json on each call. Both parse only when content begins with "{" and print the stack trace of
 * any exception.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant
import org.json.JSONObject

data class MsgContentBean(
    var type: String? = null,
    var msg_type:String? = null,
    var jump_url:String? = null,
    var msg: String? = null,
    var url: String? = null,
    var star: Int? = null,
    var game_star: Int? = null,
    var receiver_name: String? = null,
    var order_id: Int? = null,
    var comment_list: List<String>? = null,
    var commentContent: String? = null,
    var commentGlossaryConfigList: List<CommentGlossaryBean>? = null,
    var title:String? = null,
    var content:String? = null,
    var contentBean:ContentJsonBean? = null
) {
    // Parses content as JSON once and caches the result in contentBean
    fun getContentJson():ContentJsonBean?{
        try {
            // Once contentBean is set, it is returned as is, so later changes to content are not
            // parsed again.
            if (this.contentBean == null){
                if (this.content?.startsWith("{") == true){
                    this.contentBean = MConstant.gson.fromJson(this.content,ContentJsonBean::class.java)
                }
            }
        }catch (ext:Exception){
            ext.printStackTrace()
        }

        return this.contentBean
    }

    fun getContentStr(key:String):String?{
        try {
            if (this.content?.startsWith("{") == true){
                JSONObject(this.content).apply {
                    if (this.has(key)){
                        // This return leaves getContentStr itself, not just apply; a missing key
                        // falls through to null.
                        return this.getString(key)
                    }
                }
            }
        }catch (ext:Exception){
            ext.printStackTrace()
        }

        return null
    }
}
