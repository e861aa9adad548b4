package com.elvator.chat.sdk.common.listener

import org.java_websocket.handshake.ServerHandshake as HandshakeData

interface WebSocketClientListener {
    /**
     * handshake may be null, so implementations must check before reading it.
     */
    fun onOpen(handshake: HandshakeData?)
    fun onClose(code: Int, reason: String?, remote: Boolean)
    fun onError(ex: Exception?)
}
