/*
 * Wraps a message payload tagged by msg_type and converts data to a requested type.
 */
package com.elvator.chat.sdk.bean

import com.google.gson.Gson
import com.elvator.chat.sdk.common.tools.MConstant

data class ContentBaseBean<T>(
    val msg_type: Int,
    var data: T? = null
) {
    /**
     * Data that is already an R is cast directly, other data goes through a Gson round trip, and
     * any conversion failure gives null.
     */
    inline fun <reified R> getDataAs(): R? {
        return data?.let {
            if (R::class.java.isInstance(data)) {
                return data as R//普通类型直接强转
            } else {//其他类型经 JSON 转换
                try {
                    return MConstant.gson.fromJson(Gson().toJson(data), R::class.java)
                } catch (e: Exception) {
                    return null
                }
            }
        }
    }
}
