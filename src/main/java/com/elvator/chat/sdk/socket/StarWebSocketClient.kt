/*
 * Opens a WebSocket connection for one client id and relays its lifecycle events to a
 * SocketClientListener, each tagged with that id. The constructor builds the socket, sets the
 * handshake headers and starts connecting straight away, so callbacks can arrive before the caller
 * holds the returned object. onDestroy closes the socket and detaches the listener, and after it
 * client is null.
 */
package com.elvator.chat.sdk.socket

import kotlinx.coroutines.GlobalScope
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.WebSocket
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import kotlinx.coroutines.launch
import java.net.URI
import java.nio.ByteBuffer

class StarWebSocketClient constructor(
    private val uri: URI,
    private val uuid: String,
    private val token: String,
    private var listener: SocketClientListener?
) {
    /**
     * Null after onDestroy; callers reach the underlying socket through it.
     */
    var client: StarSocketClient? = null

    init {
        initWebSocketClient()
    }

    private fun initWebSocketClient() {
        // In this anonymous subclass, close, error, binary-message and open events go to the
        // listener, while text frames reach only the base class.
        client = object : StarSocketClient(uri) {
            override fun onClose(code: Int, reason: String, remote: Boolean) {
                super.onClose(code, reason, remote)
                listener?.onClose(code, reason, remote, uuid)
            }

            override fun onError(ex: Exception) {
                super.onError(ex)
                listener?.onError(ex, uuid)
            }

            override fun onMessage(buffer: ByteBuffer) {
                super.onMessage(buffer)
                listener?.onMessage(buffer, uuid)
            }

            override fun onMessage(msg: String) {
                super.onMessage(msg)
            }

            // Unlike the other overrides, this one does not call the base onOpen.
            override fun onOpen(handshakes: ServerHandshake) {
                listener?.onOpen(handshakes, uuid)
            }

            override fun onWebsocketPing(conn: WebSocket, f: Framedata) {
                super.onWebsocketPing(conn, f)
            }

            override fun onWebsocketPong(conn: WebSocket, f: Framedata) {
                super.onWebsocketPong(conn, f)
            }
        }
        WCommonUtil.wLog("准备链接Socket--uuid:" + uuid)
        client?.let {
            it.addHeader("Xh-Os", "android")
            it.addHeader("Xh-Source", "customer")
            it.addHeader("Xh-Sdk-Version", "4.12.0")
            // The token and "json" are sent as a comma-separated subprotocol list.
            it.addHeader("Sec-Websocket-Protocol", "$token,json")
            it.addHeader("Business-Key", MConstant.APP_KEY)
            it.addHeader("Xh-Client-Key", uuid)
            it.addHeader("Upgrade", "websocket")
            it.addHeader("Connection", "upgrade")
            it.connectionLostTimeout = 10000
            // connectBlocking waits for the handshake, so it runs in a coroutine to keep the
            // constructor from blocking; the launched job is not kept anywhere.
            GlobalScope.launch {
                it.connectBlocking()
            }
        }
    }

    fun onDestroy() {
        // Clearing the listener stops further callbacks from reaching the caller, and the socket
        // is closed before its reference is dropped.
        this.client?.close()
        this.client = null
        this.listener = null
    }

    companion object {
        /**
         * Each call builds a new instance; the lock only serializes construction and shares
         * nothing between clients.
         */
        @Synchronized
        fun getSocketClient(uri: URI, uuid: String, token: String, listener: SocketClientListener?): StarWebSocketClient {
            return StarWebSocketClient(uri, uuid, token, listener)
        }
    }

}
