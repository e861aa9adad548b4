/*
 * Converts the given request bean with body(true), posts it to netWorkApi.login and returns the
 * response.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult

internal suspend fun ChatViewModel.loginRequest(
    client: ApiClient,
    rqBean: CusRequestBean
): BaseResponse<CusResult> {
    return netWorkApi.login(rqBean.body(true))
}
