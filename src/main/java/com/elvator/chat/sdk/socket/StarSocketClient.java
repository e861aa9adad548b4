package com.elvator.chat.sdk.socket;

import android.os.Build;

import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.WebSocket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;

public class StarSocketClient extends WebSocketClient {


    public StarSocketClient(URI serverUri) {
        super(serverUri);

        if (serverUri.toString().contains("wss://")) {
            initSocketFactory();
        }
    }


    private void initSocketFactory() {
        try {
            // Only API levels above 23 get the custom factory, and lower levels keep the library
            // default.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Null trust managers keep the platform's certificate validation
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, new SecureRandom());
                this.setSocketFactory(sslContext.getSocketFactory());
            }
        }catch (Throwable e) {
            // Any failure here is printed and ignored, so construction still succeeds and
            // setSocketFactory is simply skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {


    }

    @Override
    public void onError(Exception ex) {

    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        super.onWebsocketPing(conn, f);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        super.onMessage(bytes);
    }
}
