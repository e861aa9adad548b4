/*
 * Defines the callbacks a Java-WebSocket client reports through: binary frames as ByteBuffer,
 * handshake on open, close details and errors, each paired with a host string.
 */
package com.elvator.chat.sdk.socket

import org.java_websocket.handshake.ServerHandshake
import java.nio.ByteBuffer

interface SocketClientListener {
    /**
     * 接收到服务器消息后调用
     * @param message 传递的消息
     */
    fun onMessage(message: ByteBuffer, host: String)

    /**
     * 成功连接时调用
     */
    fun onOpen(handshake: ServerHandshake, host: String)

    /**
     * 关闭连接时调用
     */
    fun onClose(code: Int, reason: String, remote: Boolean, host: String)

    /**
     * 发生错误时调用
     */
    fun onError(e: Exception, host: String)
}
