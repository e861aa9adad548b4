/*
 * Bundles a character sequence with three integer values into one immutable data object.
 */
package com.elvator.chat.sdk.common.bean

data class EditTextBean(
    val s: CharSequence,
    val start: Int,
    val before: Int,
    val count: Int,
)
