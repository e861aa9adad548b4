/*
 * Requests app config info from the open gateway without sending any arguments.
 */
package com.elvator.chat.sdk.vm

internal suspend fun ChatViewModel.getAppConfigInfoRequest() =
    netWorkApiOpenGateway.getAppConfigInfo()
