/*
 * Wraps a single FaqBean in the iterms property, which defaults to null.
 */
package com.elvator.chat.sdk.bean

data class FaqInfoBean(
    val iterms: FaqBean? = null
)
