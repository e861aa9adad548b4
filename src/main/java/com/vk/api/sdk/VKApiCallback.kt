package com.vk.api.sdk

/**
 * Callback interface for work with VK API.
 *
 * @param T The type of success results.
 */
interface VKApiCallback<T> {

    /**
     * Called when successful result received.
     *
     * @param result The success result.
     */
    fun success(result: T)

    /**
     * Called when the fail of the operation occurs.
     *
     * @param exception The cause of fail.
     */
    fun fail(exception: Exception)
}
