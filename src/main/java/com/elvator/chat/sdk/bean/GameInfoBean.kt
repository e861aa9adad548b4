/*
 * Holds the current player's game-side IDs and turns them into a login request, choosing guest or
 * gamer mode from which IDs are present.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import android.text.TextUtils
import com.elvator.chat.sdk.utils.SharedPreferencesUtil

data class GameInfoBean(
        var sdkAccountId: String? = null, // sdk帐号ID
        var cpAccountId: String? = null, // cp帐号ID
        var playerId: String? = null, // 角色ID
        var serviceId: String? = null, // 服务器标识
        var nickName: String? = null, // 角色名称
        var headBase64: String? = null // base64编码的头像文件
) {

    /**
     * Any one of these three IDs being null or empty makes the player a guest.
     */
    private fun isGuest() : Boolean {
        return TextUtils.isEmpty(sdkAccountId) || TextUtils.isEmpty(cpAccountId) || TextUtils.isEmpty(playerId)
    }

    /**
     * "gamer" is downgraded to "guest" when IDs are missing, and a null type is inferred; any
     * other value passes through unchanged. E.g. type "gamer" with playerId "" yields "guest".
     */
    fun getLoginRqBean(context: Context, type: String? = null) : CusRequestBean {
        var gInfoType: String? = type
        if ("gamer" == type) {
            if (isGuest()) {
                gInfoType = "guest"
            }
        }
        if (gInfoType == null) {
            gInfoType = if (isGuest()) "guest" else "gamer"
        }

        // Stored guest session info is loaded only in guest mode.
        val guestInfo = if ("guest" == gInfoType) SharedPreferencesUtil.getGuestSessionInfo(context) else null
        val appCode = context.packageName
        return CusRequestBean(null, nickName, gInfoType, serviceId, app_code = appCode)
                .create(sdkAccountId, cpAccountId, playerId, guestInfo)
    }
}
