/*
 * Stand-in for the endpoints the customer-service chat screen (NewChatActivity, ChatViewModel) calls on the chat's
 * gateways besides login (ChatBackend), not production code: the system emoji, the profiles of session ids, the welcome
 * push, the bottom buttons (the menu is ChatRobot's), the message records (history, by SEQ or by message id), the offline-push and read
 * marks, upload addresses for pictures and videos, the comment cards (customer/comment, comment/info) and the
 * rating of the service (customer/finished/complaint), and the state of the agent's forms and automated flows
 * (customer/get/msg/view, customer/forms/player/reject, customer/submit/msg/view). Each answer is computed from the customer's chat as ChatBackend
 * and ChatSocket keep it. Uploaded files are kept in memory under their resource key and served back (storage/...).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ChatScreen {
    /** The system emoji the emoji panel offers. */
    private static final List<String> EMOJI = List.of("\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D",
            "\uD83D\uDE4F", "\uD83C\uDF89");
    private static final List<String> PATHS = List.of("api/session/batch/info", "customer/push/welcome/msg",
            "customer/chat/btn/list", "api/message/records", "api/message/chat/records",
            "api/message/offline-push", "api/message/read-receipt", "customer/comment", "customer/comment/info",
            "customer/finished/complaint", "customer/get/msg/view", "customer/submit/msg/view",
            "customer/forms/player/reject");
    /** MsgViewBean.type by msg_type: 1 a web view (Constants.WEB_VIEW_MSG_INFO) for an automated flow; a form has none. */
    private static final Map<Integer, Integer> VIEW_TYPES = Map.of(19, 1);
    /** Uploaded files by resource key, and the suffix of each key handed out. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** Comment cards by order id (the client's complaint_id): the chat each was sent in, and the comment once given. */
    private final Map<Integer, JsonObject> comments = new ConcurrentHashMap<>();
    /** The rating of the service (CommentDialog: star and comment) by chat id. */
    private final Map<String, JsonObject> serviceComments = new ConcurrentHashMap<>();

    /** One request of the chat screen (already signed and authorised); null for a path it does not serve. */
    JsonObject call(String method, String path, JsonObject in, ChatBackend.Customer customer, String base) {
        switch (path) {
            case "api/emoji/system": {
                JsonArray emojis = new JsonArray();
                EMOJI.forEach(e -> emojis.add(ChatBackend.obj("emoji", e)));
                return ChatBackend.ok(ChatBackend.obj("emojis", emojis));
            }
            case "customer/public/upload":
            case "api/storage/aws/upload":
                return upload(in, base);
            default:
                break;
        }
        if (customer == null) {
            return PATHS.contains(path) ? ChatBackend.fail(ChatBackend.NO_SESSION, "unknown or missing Token") : null;
        }
        ChatBackend.Chat chat = customer.chat();
        switch (path) {
            case "api/session/batch/info": {
                JsonArray items = new JsonArray();
                JsonElement ids = in.get("session_ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        if (customer.sessionId.equals(id.getAsString())) {
                            items.add(ChatBackend.obj("session_id", customer.sessionId, "name", customer.name, "head", customer.head));
                        } else if (ChatBackend.AGENT.equals(id.getAsString())) {
                            items.add(ChatBackend.obj("session_id", ChatBackend.AGENT, "name", "Agent"));
                        }
                    }
                }
                return ChatBackend.ok(ChatBackend.obj("items", items));
            }
            case "customer/push/welcome/msg":
            case "customer/chat/btn/list":
                return mine(in, chat) ? ChatBackend.ok(new JsonObject()) : notMine();
            case "api/message/records":
                return mine(in, chat) ? records(in, chat, customer) : notMine();
            case "api/message/chat/records": {
                if (!mine(in, chat)) {
                    return notMine();
                }
                JsonArray items = new JsonArray();
                JsonElement ids = in.get("msg_ids");
                for (JsonObject m : chat.messages) {
                    if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(id(chat, m)))) {
                        items.add(record(chat, m, customer));
                    }
                }
                return ChatBackend.ok(items);
            }
            case "customer/comment":
            case "customer/comment/info": {
                JsonObject card = in.has("complaint_id") && !in.get("complaint_id").isJsonNull()
                        ? comments.get(in.get("complaint_id").getAsInt()) : null;
                if (card == null || !chat.id.equals(ChatBackend.str(card, "chat_id"))) {
                    return ChatBackend.fail(ChatBackend.NOT_FOUND, "no such comment card in this customer's chat");
                }
                if ("customer/comment/info".equals(path)) {
                    return ChatBackend.ok(ChatBackend.obj("items", card.get("comment")));
                }
                if (!in.has("star") || in.get("star").isJsonNull()) {
                    return ChatBackend.fail(ChatBackend.BAD_REQUEST, "star is required");
                }
                JsonArray picked = new JsonArray();
                if (in.get("comment_list") != null && in.get("comment_list").isJsonArray()) {
                    in.getAsJsonArray("comment_list").forEach(g -> picked.add(g.getAsJsonObject().get("content")));
                }
                card.add("comment", ChatBackend.obj("star", in.get("star"), "game_star", in.get("game_star"),
                        "content", in.get("content"), "comment_list", picked));
                return ChatBackend.ok(null);
            }
            case "customer/finished/complaint":
                if (!mine(in, chat)) {
                    return notMine();
                }
                if (!in.has("star") || in.get("star").isJsonNull()) {
                    return ChatBackend.fail(ChatBackend.BAD_REQUEST, "star is required");
                }
                serviceComments.put(chat.id, ChatBackend.obj("star", in.get("star"), "content", in.get("content"),
                        "player_id", in.get("player_id")));
                return ChatBackend.ok(null);
            case "customer/get/msg/view": {
                JsonArray views = new JsonArray();
                JsonElement ids = in.get("msg_ids");
                for (JsonObject m : chat.messages) {
                    if (view(m) != null && ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(id(chat, m)))) {
                        views.add(ChatBackend.obj("msg_id", id(chat, m), "status", status(m), "type", VIEW_TYPES.get(m.get("type").getAsInt()),
                                "content", view(m).toString(), "submit_data", m.get("submit_data")));
                    }
                }
                return ChatBackend.ok(ChatBackend.obj("msg_view", views));
            }
            case "customer/forms/player/reject": {
                JsonObject m = viewed(chat, ChatBackend.str(in, "msg_id"), 7);
                if (m == null || status(m) != 1 || !view(m).has("enable_option") || view(m).get("enable_option").getAsInt() != 1) {
                    return ChatBackend.fail(ChatBackend.BAD_REQUEST, "no form with a reject option open in this chat under that msg_id");
                }
                m.addProperty("view_status", 2);
                return ChatBackend.ok(null);
            }
            case "customer/submit/msg/view": {
                JsonObject m = viewed(chat, ChatBackend.str(in, "msg_id"), 19);
                JsonObject picked = StandInServer.parse(String.valueOf(ChatBackend.str(in, "submit_data")));
                if (m == null || picked == null) {
                    return ChatBackend.fail(ChatBackend.BAD_REQUEST, "no automated flow in this chat under that msg_id, or no submit_data");
                }
                boolean offered = false;
                for (JsonElement step : view(m).getAsJsonArray("data")) {
                    for (JsonElement o : step.getAsJsonObject().getAsJsonArray("output")) {
                        offered |= String.valueOf(ChatBackend.str(o.getAsJsonObject(), "value")).equals(ChatBackend.str(picked, "node_id"))
                                && String.valueOf(ChatBackend.str(o.getAsJsonObject(), "key")).equals(ChatBackend.str(picked, "key"));
                    }
                }
                boolean repeat = view(m).has("allow_repeat") && view(m).get("allow_repeat").getAsInt() == 1;
                if (!offered || status(m) == 2 && !repeat) {
                    return ChatBackend.fail(ChatBackend.BAD_REQUEST, offered ? "already chosen" : "not an option of this flow");
                }
                m.addProperty("view_status", 2);
                m.add("submit_data", picked);
                return ChatBackend.ok(null);
            }
            case "api/message/offline-push": {
                JsonElement seqs = in.get("chat_seq");
                JsonElement seq = seqs != null && seqs.isJsonObject() ? seqs.getAsJsonObject().get(chat.id) : null;
                if (seq == null || seq.isJsonNull()) {
                    return notMine();
                }
                chat.readSeq = Math.max(chat.readSeq, Math.min(seq.getAsLong(), chat.lastSeq()));
                return ChatBackend.ok(null);
            }
            case "api/message/read-receipt": {
                if (!mine(in, chat)) {
                    return notMine();
                }
                JsonElement ids = in.get("msg_ids");
                for (JsonObject m : chat.messages) {
                    if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(id(chat, m)))) {
                        chat.readSeq = Math.max(chat.readSeq, m.get("seq").getAsLong());
                    }
                }
                return ChatBackend.ok(null);
            }
            default:
                return null;
        }
    }

    /** api/message/records: up to size messages from seq_start down (desc) or up, skipping offset. */
    private JsonObject records(JsonObject in, ChatBackend.Chat chat, ChatBackend.Customer customer) {
        long start = in.has("seq_start") && !in.get("seq_start").isJsonNull() ? in.get("seq_start").getAsLong() : chat.lastSeq();
        int size = in.has("size") ? in.get("size").getAsInt() : 20, offset = in.has("offset") ? in.get("offset").getAsInt() : 0;
        boolean desc = !in.has("desc") || in.get("desc").getAsBoolean();
        List<JsonObject> picked = new ArrayList<>();
        for (int n = 0; n < chat.messages.size(); n++) {
            JsonObject m = chat.messages.get(desc ? chat.messages.size() - 1 - n : n);
            long seq = m.get("seq").getAsLong();
            if (desc ? seq <= start : seq >= start) {
                picked.add(m);
            }
        }
        JsonArray items = new JsonArray();
        picked.stream().skip(offset).limit(size).forEach(m -> items.add(record(chat, m, customer)));
        return ChatBackend.ok(ChatBackend.obj("items", items, "total", items.size()));
    }

    /** The agent's comment card (msg_type 7, content {type: evaluate, order_id}) added to the chat. */
    JsonObject invite(ChatBackend.Chat chat) {
        int order;
        synchronized (comments) {
            order = comments.size() + 1;
            comments.put(order, ChatBackend.obj("chat_id", chat.id));
        }
        JsonObject m = chat.add(ChatBackend.AGENT, ChatBackend.obj("type", "evaluate", "order_id", order).toString());
        m.addProperty("type", 7);
        return m;
    }

    /** The comment cards of this chat by order id, each with the comment given (star, game_star, content, comment_list) or none. */
    JsonObject comments(ChatBackend.Chat chat) {
        JsonObject out = new JsonObject();
        comments.forEach((order, card) -> {
            if (chat.id.equals(ChatBackend.str(card, "chat_id"))) {
                out.add(String.valueOf(order), card.get("comment"));
            }
        });
        return out;
    }

    /** The rating of the service given in this chat (star, content, player_id), or null. */
    JsonObject serviceComment(ChatBackend.Chat chat) {
        return serviceComments.get(chat.id);
    }

    /** The forms and automated flows of this chat by message id, each with its status and what was chosen on it. */
    JsonObject views(ChatBackend.Chat chat) {
        JsonObject out = new JsonObject();
        chat.messages.stream().filter(m -> view(m) != null).forEach(m -> out.add(id(chat, m),
                ChatBackend.obj("status", status(m), "submit_data", m.get("submit_data"))));
        return out;
    }

    /**
     * What a form (msg_type 7 "pre_form": its content's JSON, with enable_option) or an automated flow (msg_type 19:
     * its Content's JSON, with data[].output[]) offers, or null for other messages.
     */
    private static JsonObject view(JsonObject m) {
        int type = m.has("type") ? m.get("type").getAsInt() : 3;
        JsonObject content = type == 7 || type == 19 ? StandInServer.parse(String.valueOf(ChatBackend.str(m, "content"))) : null;
        if (content == null || type == 7 && !"pre_form".equals(ChatBackend.str(content, "type"))) {
            return null;
        }
        String inner = ChatBackend.str(content, type == 7 ? "content" : "Content");
        return inner == null ? null : StandInServer.parse(inner);
    }

    /** A view's status: 1 open, 2 rejected (a form) or chosen (a flow). */
    private static int status(JsonObject m) {
        return m.has("view_status") ? m.get("view_status").getAsInt() : 1;
    }

    /** The form or flow of this msg_type in the chat under this message id, or null. */
    private static JsonObject viewed(ChatBackend.Chat chat, String msgId, int type) {
        return chat.messages.stream().filter(m -> id(chat, m).equals(msgId) && m.has("type") && m.get("type").getAsInt() == type
                && view(m) != null).findFirst().orElse(null);
    }

    /** A kept message as the history returns it (LoadOldMsg). */
    private static JsonObject record(ChatBackend.Chat chat, JsonObject m, ChatBackend.Customer customer) {
        boolean mine = ChatBackend.CUSTOMER.equals(ChatBackend.str(m, "sender")), robot = ChatBackend.ROBOT.equals(ChatBackend.str(m, "sender"));
        long time = m.get("time").getAsLong() / 1000;
        return ChatBackend.obj("id", id(chat, m), "seq", m.get("seq"), "type", m.has("type") ? m.get("type") : 3,
                "relation_seq", m.get("relation_seq"), "chat_id", chat.id,
                "content_type", m.has("content_type") ? m.get("content_type") : 1, "content", m.get("content"),
                "sender", mine ? customer.sessionId : robot ? null : ChatBackend.AGENT, "receiver", mine ? ChatBackend.AGENT : customer.sessionId,
                "send_time", time, "created_at", time, "status", m.has("status") ? m.get("status") : 1);
    }

    /** A message's id: the client's for its own, chat and SEQ for the agent's. */
    static String id(ChatBackend.Chat chat, JsonObject m) {
        String id = ChatBackend.str(m, "id");
        return id != null ? id : chat.id + "-" + m.get("seq").getAsString();
    }

    /** customer/public/upload, api/storage/aws/upload: where to put the file (url) and where it is read (load_url). */
    private JsonObject upload(JsonObject in, String base) {
        String type = ChatBackend.str(in, "type"), suffix = ChatBackend.str(in, "suffix");
        if (type == null || suffix == null) {
            return ChatBackend.fail(ChatBackend.BAD_REQUEST, "type and suffix are required");
        }
        String key = type + "/" + UUID.randomUUID() + "." + suffix.replaceFirst("^\\.", "");
        types.put(key, suffix);
        long expires = System.currentTimeMillis() / 1000 + 3600;
        return ChatBackend.ok(ChatBackend.obj("resource_key", key, "url", base + "storage/" + key, "load_url",
                base + "storage/" + key, "exp_timestamp", expires, "load_exp_timestamp", expires));
    }

    /** A file put to an upload url (true), or null when the key was never handed out. */
    Boolean store(String path, byte[] body) {
        String key = path.substring("storage/".length());
        if (!types.containsKey(key)) {
            return null;
        }
        files.put(key, body);
        return true;
    }

    /** An uploaded file, or null. */
    byte[] file(String path) {
        return path.startsWith("storage/") ? files.get(path.substring("storage/".length())) : null;
    }

    private static boolean mine(JsonObject in, ChatBackend.Chat chat) {
        return chat.id.equals(ChatBackend.str(in, "chat_id"));
    }

    private static JsonObject notMine() {
        return ChatBackend.fail(ChatBackend.NOT_FOUND, "no such chat for this customer");
    }
}
