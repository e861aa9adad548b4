/*
 * Reaches optional dependencies through reflection so the SDK can run without them. isPresent
 * probes for a class by name, and queryUnreadMessageNumberBack uses it before reporting an unread
 * count. logCollect calls a logging class directly and leaves its reflection exceptions to the
 * caller.
 */
package com.elvator.chat.sdk.common.tools

import android.util.Log
import com.star.union.network.utils.Logger
import com.star.union.network.ElvaTorSDK
import java.lang.reflect.InvocationTargetException

object ReflectionUtils {

    /**
     * Tries to load the class through the current thread's context class loader; false comes only
     * from a ClassNotFoundException.
     */
    fun isPresent(name: String): Boolean {
        Logger.d("检测当前类是否存在：$name")
        return try {
            val classLoader = Thread.currentThread().contextClassLoader
            if (classLoader != null)
                classLoader.loadClass(name)
            true
        } catch (ex: ClassNotFoundException) {
            false
        }
    }

    /**
     * 调用未读消息个数回调
     * @param sdkId 渠道id
     * @param cpId 渠道拓展参数
     * @param rolId 角色id
     * @param msgNum 未读消息数量
     */
    fun queryUnreadMessageNumberBack(
        sdkId: String? = null,
        cpId: String? = null,
        rolId: String? = null,
        msgNum: Int
    ) {
        val sdkSName = "com.star.union.network.ElvaTorSDK"
        if (isPresent(sdkSName)) {
            try {
                var cls = ElvaTorSDK::class.java
                var method = cls.getMethod("queryUnreadMessageResult", String::class.java)
                // String templates write null ids as the text null, so a null sdkId gives
                // "sdk_account_id":"null"; msgNum goes into badge as a bare number.
                val data =
                    "{\"msg\":\"\",\"type\":0,\"badge\":${msgNum},\"sdk_account_id\":\"${sdkId}\",\"cp_account_id\":\"${cpId}\",\"cp_active_player_id\":\"${rolId}\"}"
                // A new ElvaTorSDK is made through its no-arg constructor on every call; the
                // reflection exceptions below are printed and swallowed.
                method.invoke(cls.newInstance(), data)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        } else {
            // The tag is the part of the name after the last dot, ElvaTorSDK.
            Log.e(
                sdkSName.substring(sdkSName.lastIndexOf('.') + 1),
                "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！",
            );
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun logCollect() {
        val instant = Class.forName("com.star.dot.tools.LogCollect")
        val con = instant.getDeclaredConstructor()
        // setAccessible lets the constructor and method below be used even when they are not
        // public.
        con.isAccessible = true
        val obj = con.newInstance()
        val method = instant.getDeclaredMethod("collectLog", String::class.java, String::class.java)
        method.isAccessible = true
        method.invoke(obj, "tag", "0000")
    }
}
