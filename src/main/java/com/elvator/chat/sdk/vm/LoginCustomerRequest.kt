/*
 * Sends a customer login request whose body comes from the view model's shared rqMap after it is
 * emptied, passing the token alongside.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.LoginCustomerResult

internal suspend fun ChatViewModel.loginCustomerRequest(
    client: ApiClient,
    token: String?
): BaseResponse<LoginCustomerResult> {
    // Clearing drops entries left by earlier requests, so the body carries no stale fields.
    rqMap.clear()
    return netWorkApi.loginCustomer(rqMap.body(true), token)
}
