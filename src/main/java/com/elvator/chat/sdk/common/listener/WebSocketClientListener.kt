/*
 * Receives a WebSocket client's open, close and error events. A close reports the code, the reason
 * and whether the remote side closed.
 */
package com.elvator.chat.sdk.common.listener

import org.java_websocket.handshake.ServerHandshake

interface WebSocketClientListener {
    fun onOpen(handshake: ServerHandshake?)
    fun onClose(code: Int, reason: String?, remote: Boolean)
    fun onError(ex: Exception?)
}
