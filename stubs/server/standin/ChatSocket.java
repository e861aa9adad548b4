/*
 * Stand-in for the customer-service chat's socket gateway (wss://{socket_urls}/im, which SocketUtil connects to
 * through StarWebSocketClient), not production code. It listens with TLS (the stand-in's key store) on 127.0.0.1 at
 * the port the config's socket_urls name (src/main/assets/starrycloud-client-config.json; property
 * standin.socket.port). The customer's session token comes in the Sec-WebSocket-Protocol header ("token,json").
 *
 * Frames are MsgInfoBean as JSON text, sent as binary: {Type, ChatID, Seq, ID, Sender, Receiver, SendTime,
 * RelationSeq, RelationSeqs, Content: {Type, MSG: base64 of the content}}. What it answers (SocketHelp.resolve reads it):
 * a heartbeat (Type 1) with Type 1 carrying the server time {"TS": seconds}; a message (Type 2, 3, 18) is kept in the
 * customer's chat (ChatBackend) under the next SEQ and answered with a receipt (Type 9, content ReceiptContentMsgBean
 * {Type 3, MessageID, SEQ, MSGType}); a repeated ID gets the receipt of the kept one; a withdraw (16) of the
 * customer's own message marks it withdrawn (status 2), is kept as a type-16 message naming it (relation_seq, as the
 * history returns it) and is receipted with MSGType 16; a read report (17) moves the chat's read SEQ, receipted with MSGType 17;
 * the clean-unread command (Type 4) reads the whole chat; typing (15) and the client's receipts (9) are not answered.
 * Messages the agent says (ChatBackend.agentSay, agentSend) are pushed with their Type (3 unless set) to the customer's
 * open sockets, the robot's (ChatRobot, which hears each new type-18 message) as Type 18 without a sender; one that
 * replies to a kept message carries RelationSeq and that message as ReplyMsg.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

final class ChatSocket extends WebSocketServer {
    static final int PORT = Integer.getInteger("standin.socket.port", 30443);
    /** Receipt kinds (ReceiptContentMsgBean.Type): the server's answer to a sent message. */
    private static final int RECEIPT_SEND = 3;

    private final ChatBackend chat;
    private final Map<WebSocket, ChatBackend.Customer> open = new ConcurrentHashMap<>();

    ChatSocket(ChatBackend chat, SSLContext ssl) {
        super(new InetSocketAddress("127.0.0.1", PORT));
        this.chat = chat;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String protocol = handshake.getFieldValue("Sec-WebSocket-Protocol");
        ChatBackend.Customer customer = chat.customerOfToken(protocol.split(",")[0].trim());
        if (customer == null) {
            System.out.println("[stand-in] socket: unknown token, closed");
            conn.close(CloseFrame.POLICY_VALIDATION, "unknown or missing token");
            return;
        }
        open.put(conn, customer);
        System.out.println("[stand-in] socket: " + customer.sessionId + " connected");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        open.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        onMessage(conn, ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        ChatBackend.Customer customer = open.get(conn);
        JsonObject in;
        try {
            in = JsonParser.parseString(StandardCharsets.UTF_8.decode(bytes).toString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (customer == null || !in.has("Type")) {
            return;
        }
        int type = in.get("Type").getAsInt();
        if (type != 1) {
            StandInServer.SERVED.incrementAndGet();
        }
        JsonObject content = in.has("Content") && in.get("Content").isJsonObject() ? in.getAsJsonObject("Content") : new JsonObject();
        String id = ChatBackend.str(in, "ID");
        synchronized (chat) {
            ChatBackend.Chat c = customer.chat();
            switch (type) {
                case 1:
                    send(conn, frame(1, null, 0, null, 0, ChatBackend.obj("TS", System.currentTimeMillis() / 1000).toString()));
                    break;
                case 2:
                case 3:
                case 18: {
                    JsonObject m = c.messages.stream().filter(x -> id != null && id.equals(ChatBackend.str(x, "id")))
                            .findFirst().orElse(null);
                    boolean fresh = m == null;
                    if (fresh) {
                        m = c.add(ChatBackend.CUSTOMER, decode(ChatBackend.str(content, "MSG")));
                        m.addProperty("id", id);
                        m.addProperty("type", type);
                        m.addProperty("content_type", content.has("Type") ? content.get("Type").getAsInt() : 1);
                        if (in.has("RelationSeq") && !in.get("RelationSeq").isJsonNull()) {
                            m.add("relation_seq", in.get("RelationSeq"));
                        }
                    }
                    receipt(conn, c, id, m.get("seq").getAsLong(), type);
                    System.out.println("[stand-in] socket: " + customer.sessionId + " said seq " + m.get("seq"));
                    if (fresh && type == 18) {
                        chat.robot.heard(c, m);
                    }
                    break;
                }
                case 16: {
                    long seq = in.has("RelationSeq") ? in.get("RelationSeq").getAsLong() : 0;
                    JsonObject m = c.messages.stream().filter(x -> x.get("seq").getAsLong() == seq && ChatBackend.CUSTOMER.equals(
                            ChatBackend.str(x, "sender")) && !x.has("status")).findFirst().orElse(null);
                    if (m != null) {
                        m.addProperty("status", 2);
                        JsonObject w = c.add(ChatBackend.CUSTOMER, "");
                        w.addProperty("id", id);
                        w.addProperty("type", 16);
                        w.addProperty("relation_seq", seq);
                        receipt(conn, c, id, w.get("seq").getAsLong(), 16);
                        System.out.println("[stand-in] socket: " + customer.sessionId + " withdrew seq " + seq);
                    }
                    break;
                }
                case 17: {
                    JsonArray seqs = in.has("RelationSeqs") && in.get("RelationSeqs").isJsonArray() ? in.getAsJsonArray("RelationSeqs") : new JsonArray();
                    for (JsonElement s : seqs) {
                        c.readSeq = Math.max(c.readSeq, s.getAsLong());
                    }
                    receipt(conn, c, id, c.readSeq, 17);
                    break;
                }
                case 4:
                    c.readSeq = c.lastSeq();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[stand-in] socket: " + ex);
    }

    @Override
    public void onStart() {
        System.out.println("[stand-in] socket listening on wss://127.0.0.1:" + PORT);
    }

    /** A message the agent said in this chat, to the customer's open sockets. */
    void push(ChatBackend.Chat c, JsonObject m) {
        open.forEach((conn, customer) -> {
            if (customer.chat == c) {
                JsonObject f = frame(m.has("type") ? m.get("type").getAsInt() : 3, c.id, m.get("seq").getAsLong(),
                        ChatScreen.id(c, m), m.has("content_type") ? m.get("content_type").getAsInt() : 1, ChatBackend.str(m, "content"));
                if (ChatBackend.AGENT.equals(ChatBackend.str(m, "sender"))) {
                    f.addProperty("Sender", ChatBackend.AGENT); // the robot's messages have no sender
                }
                f.addProperty("Receiver", customer.sessionId);
                if (m.has("relation_seq")) {
                    // the message it replies to, as kept (MsgInfoBean.ReplyMsg)
                    JsonObject r = c.messages.get(m.get("relation_seq").getAsInt() - 1);
                    JsonObject q = frame(r.has("type") ? r.get("type").getAsInt() : 3, c.id, r.get("seq").getAsLong(),
                            ChatScreen.id(c, r), r.has("content_type") ? r.get("content_type").getAsInt() : 1, ChatBackend.str(r, "content"));
                    q.addProperty("Sender", ChatBackend.CUSTOMER.equals(ChatBackend.str(r, "sender")) ? customer.sessionId : ChatBackend.AGENT);
                    q.addProperty("Status", r.has("status") ? r.get("status").getAsInt() : 1);
                    f.add("RelationSeq", r.get("seq"));
                    f.add("ReplyMsg", q);
                }
                send(conn, f);
            }
        });
    }

    private void receipt(WebSocket conn, ChatBackend.Chat c, String messageId, long seq, int msgType) {
        String body = ChatBackend.obj("Type", RECEIPT_SEND, "MessageID", messageId, "SEQ", seq, "MSGType", msgType).toString();
        send(conn, frame(9, c.id, seq, messageId, 1, body));
    }

    private static JsonObject frame(int type, String chatId, long seq, String id, int contentType, String content) {
        long now = System.currentTimeMillis() / 1000;
        return ChatBackend.obj("Type", type, "ChatID", chatId, "Seq", seq, "ID", id, "SendTime", now, "CreatedTime", now,
                "Content", ChatBackend.obj("Type", contentType, "MSG", content == null ? null
                        : Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))));
    }

    private static void send(WebSocket conn, JsonObject frame) {
        if (conn.isOpen()) {
            conn.send(frame.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String decode(String b64) {
        return b64 == null ? "" : new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }
}
