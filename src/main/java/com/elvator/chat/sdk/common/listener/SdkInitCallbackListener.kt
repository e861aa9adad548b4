/*
 * Receives the SDK initialization result as a nullable code and message.
 */
package com.elvator.chat.sdk.common.listener

interface SdkInitCallbackListener {
    fun sdkInitCallback(code:Int?,msg:String?)
}
