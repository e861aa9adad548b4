/*
 * Defines a callback that accepts any response and does nothing with it.
 */
package com.elvator.chat.sdk.vm

private val CustomerClickMsgNoOpCallback: (Any?) -> Unit = {}
