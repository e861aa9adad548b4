/*
 * Stand-in for the customer-service chat's robot and its endpoints on the open gateway, part of ChatBackend; not
 * production code. The robot offers the FAQ set's questions (ChatFaq) as msg_type-18 messages without a sender, in the
 * shapes the chat's adapter reads: "node" (SpeechNodeBean: item_list of SpeechItem {flow_id = category, node_id =
 * question, name}), "guess" (SpeechBean: item_list of GuessYouBean {guess_you_want_item}), "ai_guess" (GuessYouBean
 * {title, data_id}) and "list" (content type 5, ContentBaseBean {msg_type 2, data: ContentListBean with
 * ContentListItemBean rows}). It answers a pick (the player's type-18 "player_node" message, or customer/msg/click with
 * a question's data_id) with that question's answer as a "like" message (SpeechItem {text, flow_id, node_id}), and
 * keeps the likes given on its answers (customer/flow/like, answered back by customer/flow/like/info).
 * The chat's menu (customer/sdk/menu, CustomerBtnMenuBean) holds a button per configured entry: click type 1 reports
 * only (the robot then offers that FAQ category's questions), click type 2 hands the chat to a person
 * (customer/transfer/human), after which the menu leaves that button out. Tests read what it kept through the
 * customer's JSON ("robot").
 */
package standin;

import static standin.ChatBackend.fail;
import static standin.ChatBackend.obj;
import static standin.ChatBackend.ok;
import static standin.ChatBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ChatRobot {
    /** The chat's menu: a FAQ category for the robot (click type 1) and the hand-over to a person (click type 2). */
    private static final List<JsonObject> MENU = List.of(
            obj("menu_id", 2, "name", "Payment help", "click_type", 1, "data_id", 2),
            obj("menu_id", 3, "name", "Talk to a person", "click_type", 2));

    private final ChatBackend chat;
    private final ChatFaq faq;
    /** Per chat id: what the player did with the robot (picks, clicks, likes by message id, menu clicks, human). */
    private final Map<String, JsonObject> state = new ConcurrentHashMap<>();

    ChatRobot(ChatBackend chat, ChatFaq faq) {
        this.chat = chat;
        this.faq = faq;
    }

    /** One robot or menu request; null for a path this part doesn't serve. */
    JsonObject call(String path, JsonObject in, ChatBackend.Customer customer) {
        if (!List.of("customer/sdk/menu", "customer/sdk/menu/click", "customer/transfer/human", "customer/msg/click",
                "customer/flow/like", "customer/flow/like/info").contains(path)) {
            return null;
        }
        if (customer == null) {
            return fail(ChatBackend.NO_SESSION, "unknown or missing Token");
        }
        ChatBackend.Chat c = customer.chat();
        JsonObject s = state(c);
        if (!path.startsWith("customer/flow/like") && !c.id.equals(str(in, "chat_id"))) {
            return fail(ChatBackend.NOT_FOUND, "no such chat for this customer");
        }
        switch (path) {
            case "customer/sdk/menu": {
                JsonArray items = new JsonArray();
                MENU.stream().filter(b -> !(s.get("human").getAsBoolean() && b.get("click_type").getAsInt() == 2)).forEach(items::add);
                return ok(obj("items", items));
            }
            case "customer/sdk/menu/click": {
                JsonObject button = MENU.stream().filter(b -> b.get("menu_id").equals(in.get("menu_id"))).findFirst().orElse(null);
                if (button == null) {
                    return fail(ChatBackend.NOT_FOUND, "no such menu button");
                }
                s.getAsJsonArray("menu_clicks").add(button.get("menu_id"));
                if (button.get("click_type").getAsInt() == 1) {
                    say(c, "node", button.get("name").getAsString(), button.get("data_id").getAsInt());
                }
                return ok(null);
            }
            case "customer/transfer/human":
                s.addProperty("human", true);
                return ok(null);
            case "customer/msg/click": {
                s.getAsJsonArray("clicks").add(obj("msg_id", in.get("msg_id"), "seq", in.get("seq"), "data_id", in.get("data_id"),
                        "text", in.get("text"), "type", in.get("type")));
                JsonObject q = question(in.has("data_id") ? in.get("data_id").getAsInt() : -1);
                if (q != null) {
                    answer(c, q);
                }
                return ok(null);
            }
            default: {
                String id = str(in, "message_id");
                JsonObject m = c.messages.stream().filter(x -> ChatScreen.id(c, x).equals(id)).findFirst().orElse(null);
                if (m == null) {
                    return fail(ChatBackend.NOT_FOUND, "no such message in this customer's chat");
                }
                JsonObject likes = s.getAsJsonObject("likes");
                if ("customer/flow/like/info".equals(path)) {
                    return ok(obj("type", likes.has(id) ? likes.getAsJsonObject(id).get("type") : 0));
                }
                if (!in.has("type") || likes.has(id)) {
                    return fail(ChatBackend.BAD_REQUEST, likes.has(id) ? "already answered" : "type is required");
                }
                likes.add(id, obj("type", in.get("type"), "flow_id", in.get("flow_id"), "node_id", in.get("node_id"),
                        "player_id", in.get("player_id")));
                return ok(null);
            }
        }
    }

    /** The player's type-18 message (ChatSocket): a pick of an offered node is answered with its question's answer. */
    void heard(ChatBackend.Chat c, JsonObject m) {
        JsonObject said;
        try {
            said = com.google.gson.JsonParser.parseString(str(m, "content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject q = "player_node".equals(str(said, "type")) && said.has("node_id") ? question(said.get("node_id").getAsInt()) : null;
        if (q != null) {
            state(c).getAsJsonArray("picks").add(said);
            answer(c, q);
        }
    }

    /** The robot writes text with the FAQ questions (of one category, or all) in the shape of this kind; the message, or null for an unknown kind. */
    JsonObject say(ChatBackend.Chat c, String kind, String text, Integer category) {
        JsonArray nodes = new JsonArray(), guesses = new JsonArray(), rows = new JsonArray();
        for (JsonObject q : faq.questions(category)) {
            nodes.add(obj("flow_id", q.get("category_id"), "node_id", q.get("id"), "name", q.get("question"), "node_num", 0));
            guesses.add(obj("title", q.get("question"), "data_id", q.get("id")));
            rows.add(obj("jump_type", 1, "type", "faq", "data_id", q.get("id"), "text", q.get("question")));
        }
        JsonObject content;
        switch (kind) {
            case "node":
                content = obj("type", kind, "text", text, "item_list", nodes);
                break;
            case "guess":
                content = obj("type", kind, "text", text, "item_list", List.of(obj("guess_you_want_item", nodes)));
                break;
            case "ai_guess":
                content = obj("type", kind, "text", text, "item_list", guesses);
                break;
            case "list":
                content = obj("msg_type", 2, "data", obj("type", "faq", "title", text, "item_list", rows));
                break;
            default:
                return null;
        }
        return push(c, content, "list".equals(kind) ? 5 : 1);
    }

    /** As tests read it: what the player did with the robot in this chat. */
    JsonObject state(ChatBackend.Chat c) {
        return state.computeIfAbsent(c.id, id -> obj("picks", new JsonArray(), "clicks", new JsonArray(), "likes",
                new JsonObject(), "menu_clicks", new JsonArray(), "human", false));
    }

    private void answer(ChatBackend.Chat c, JsonObject q) {
        push(c, obj("type", "like", "text", q.get("answer"), "flow_id", q.get("category_id"), "node_id", q.get("id")), 1);
    }

    private JsonObject push(ChatBackend.Chat c, JsonObject content, int contentType) {
        JsonObject m = c.add(ChatBackend.ROBOT, content.toString());
        m.addProperty("type", 18);
        m.addProperty("content_type", contentType);
        m.addProperty("id", ChatScreen.id(c, m));
        if (chat.socket != null) {
            chat.socket.push(c, m);
        }
        return m;
    }

    private JsonObject question(int id) {
        return faq.questions(null).stream().filter(q -> q.get("id").getAsInt() == id).findFirst().orElse(null);
    }
}
