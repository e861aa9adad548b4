/*
 * With a single abstract method, Java callers can pass a lambda for it.
 */
package com.elvator.sdk.web.listener

/**
 * The result of StarSdkWeb.getDeviceLevel: the reply's code and message, and the device's level
 * code (null on failure).
 */
interface DeviceLevelCallbackListener {
    fun deviceLevelCallback(code: Int, msg: String?, levelCode: String?)
}
