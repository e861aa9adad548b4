/*
 * Stand-in for the customer-service chat's FAQ and entry endpoints on the open gateway (OpenGatewayWorkApi: cst/faq/...,
 * customer/entry/...), part of ChatBackend; not production code. It keeps a small FAQ set (categories, some with
 * sub-categories, questions with answers) and entries (codes that name a FAQ page, a question, a category, the chat or
 * a link), lists and searches it for real, and keeps each player's helpful/not helpful vote and each entry's uses.
 * Shapes are those the chat's beans read: FaqListBean {faq_category, iterms, msg_list}, FaqInfoBean {iterms},
 * FagCategoryResponseBean, AiSearchResponse {item}, EntryCodeResponseBean {item}, EntryConfigResponseBean {items}.
 * A category row carries its id and is_faq 0; a question row its id and is_faq 1 (FaqAdapter passes the id on).
 */
package standin;

import static standin.ChatBackend.fail;
import static standin.ChatBackend.obj;
import static standin.ChatBackend.ok;
import static standin.ChatBackend.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ChatFaq {
    /** The FAQ page's title (msg_type 7) and search hint (msg_type 8), FaqListActivity. */
    private static final int NAV_TITLE = 7, NAV_HINT = 8;

    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Question> questions = new LinkedHashMap<>();
    private final Map<String, JsonObject> entries = new LinkedHashMap<>();
    private final Map<String, Integer> entryUses = new LinkedHashMap<>();

    private static final class Category {
        final int id;
        final String name;
        final Category parent;
        final List<Category> children = new ArrayList<>();
        final List<Question> questions = new ArrayList<>();

        Category(int id, String name, Category parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }

        boolean hasQuestions() {
            return !questions.isEmpty() || children.stream().anyMatch(Category::hasQuestions);
        }

        JsonObject row() {
            List<JsonObject> kids = new ArrayList<>();
            children.forEach(c -> kids.add(c.row()));
            return obj("id", id, "name", name, "is_have", hasQuestions() ? 1 : 0, "is_faq", 0,
                    "children", kids.isEmpty() ? null : kids);
        }
    }

    private static final class Question {
        final int id;
        final Category category;
        final String question, answer;
        /** Votes per player: 1 helpful, 0 not helpful (cst/faq/update). */
        final Map<String, Integer> votes = new LinkedHashMap<>();

        Question(int id, Category category, String question, String answer) {
            this.id = id;
            this.category = category;
            this.question = question;
            this.answer = answer;
        }

        JsonObject row() {
            return obj("id", id, "question", question, "is_have", 1, "is_faq", 1);
        }

        JsonObject full(String player) {
            return obj("id", id, "name", question, "question", question, "answer", answer, "category_id", category.id,
                    "category_str", category.name, "is_faq", 1, "record_status", player == null ? null : votes.get(player));
        }

        String text() {
            return (question + " " + answer).toLowerCase(Locale.ROOT);
        }
    }

    ChatFaq() {
        Category account = category(1, "Account", null), payment = category(2, "Payment", null),
                play = category(3, "Gameplay", null), animals = category(31, "Animals", play),
                visitors = category(32, "Visitors", play);
        category(4, "Events", null); // no questions yet: the client leaves it out (is_have 0)
        question(11, account, "How do I bind my account?",
                "Open Settings, tap Account and choose a sign-in to bind. A bound account keeps your zoo on every device.");
        question(12, account, "I forgot which account I used",
                "Sign in with each bound channel from the login screen; the one holding your zoo shows your progress.");
        question(21, payment, "My purchase did not arrive",
                "Purchases arrive within a few minutes. If one is still missing, restart the game: a paid order is delivered again when you log in.");
        question(22, payment, "How do I ask for a refund?",
                "Refunds are handled by the store you paid in: open your order history there and ask for a refund.");
        question(311, animals, "How do I feed the animals?",
                "Tap an enclosure, then the food bowl. Fed animals grow faster and attract more visitors.");
        question(321, visitors, "Why do visitors leave early?",
                "Visitors leave when paths are crowded or benches are missing. Build more paths and benches near popular enclosures.");
        entry("faq_home", 1, null, null, 1);
        entry("faq_refund", 2, 22, null, 0);
        entry("faq_payment", 3, 2, null, 0);
        entry("contact_us", 4, null, null, 0);
    }

    private Category category(int id, String name, Category parent) {
        Category c = new Category(id, name, parent);
        categories.put(id, c);
        if (parent != null) {
            parent.children.add(c);
        }
        return c;
    }

    private void question(int id, Category category, String question, String answer) {
        Question q = new Question(id, category, question, answer);
        questions.put(id, q);
        category.questions.add(q);
    }

    /** An entry (EntryConfigBean): type 0 link, 1 FAQ page, 2 a question, 3 a category, 4 the chat, 5 a form. */
    private void entry(String code, int type, Integer dataId, String url, int showCustomer) {
        entries.put(code, obj("entry_code", code, "type", type, "data_id", dataId, "url", url, "show_customer", showCustomer,
                "language_code", "en"));
    }

    /** One FAQ or entry request; null for a path this part doesn't serve. */
    JsonObject call(String path, JsonObject in) {
        String player = str(in, "player_id");
        switch (path) {
            case "cst/faq/category": {
                List<JsonObject> rows = new ArrayList<>();
                categories.values().stream().filter(c -> c.parent == null).forEach(c -> rows.add(c.row()));
                return ok(obj("faq_category", rows, "msg_list", List.of(obj("msg", "Help center", "msg_type", NAV_TITLE),
                        obj("msg", "Search the help center", "msg_type", NAV_HINT))));
            }
            case "cst/faq/list": {
                Category c = categories.get(integer(in, "category_id"));
                if (c == null) {
                    return fail(ChatBackend.NOT_FOUND, "no such category");
                }
                List<JsonObject> rows = new ArrayList<>();
                c.children.forEach(k -> rows.add(k.row()));
                c.questions.forEach(q -> rows.add(q.row()));
                return ok(obj("iterms", rows));
            }
            case "cst/faq/info": {
                Question q = questions.get(integer(in, "faq_id"));
                return q == null ? fail(ChatBackend.NOT_FOUND, "no such question") : ok(obj("iterms", q.full(player)));
            }
            case "cst/faq/search":
                return ok(obj("iterms", search(str(in, "keyword"), player)));
            case "cst/faq/smart/search":
                return smartSearch(str(in, "question"), player);
            case "cst/faq/update": {
                Question q = questions.get(integer(in, "faq_id"));
                Integer status = integer(in, "status");
                if (q == null || player == null || status == null) {
                    return fail(ChatBackend.NOT_FOUND, "faq_id, player_id and status are required");
                }
                q.votes.put(player, status);
                return ok(null);
            }
            case "customer/entry/faq/category": {
                Category c = categories.get(integer(in, "category_id"));
                if (c == null) {
                    return fail(ChatBackend.NOT_FOUND, "no such category");
                }
                List<JsonObject> kids = new ArrayList<>(), faqs = new ArrayList<>();
                c.children.forEach(k -> kids.add(k.row()));
                c.questions.forEach(q -> faqs.add(q.row()));
                return ok(obj("category_name", c.name, "category_iterms", kids.isEmpty() ? null : kids, "faq_iterms", faqs));
            }
            case "customer/entry/code": {
                JsonObject e = entries.get(str(in, "entry_code"));
                return e == null ? fail(ChatBackend.NOT_FOUND, "no such entry") : ok(obj("item", e));
            }
            case "customer/entry/list":
                return ok(obj("items", new ArrayList<>(entries.values())));
            case "customer/entry/use": {
                String code = str(in, "entry_code");
                if (code == null) {
                    return fail(ChatBackend.BAD_REQUEST, "entry_code is required");
                }
                entryUses.merge(code, 1, Integer::sum);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** The questions whose question or answer holds every word of the keyword. */
    private List<JsonObject> search(String keyword, String player) {
        List<JsonObject> out = new ArrayList<>();
        String[] words = words(keyword);
        if (words.length == 0) {
            return out;
        }
        for (Question q : questions.values()) {
            String text = q.text();
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                out.add(q.full(player));
            }
        }
        return out;
    }

    /** cst/faq/smart/search: the question sharing most words answers; the others that share any are its references. */
    private JsonObject smartSearch(String asked, String player) {
        String[] words = words(asked);
        List<Question> ranked = new ArrayList<>();
        Map<Question, Integer> score = new LinkedHashMap<>();
        for (Question q : questions.values()) {
            int n = 0;
            for (String w : words) {
                if (w.length() > 2 && q.text().contains(w)) {
                    n++;
                }
            }
            if (n > 0) {
                score.put(q, n);
                ranked.add(q);
            }
        }
        ranked.sort(Comparator.comparing(score::get).reversed());
        if (ranked.isEmpty()) {
            return ok(obj("item", obj("question", asked)));
        }
        List<JsonObject> refs = new ArrayList<>();
        ranked.forEach(q -> refs.add(obj("id", q.id, "title", q.question, "type", 1)));
        return ok(obj("item", obj("question", asked, "answer", ranked.get(0).answer, "reference", refs)));
    }

    /** One question with its votes and category (JSON), or null. */
    String question(String id) {
        Question q;
        try {
            q = questions.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
        if (q == null) {
            return null;
        }
        JsonObject o = q.full(null);
        o.add("votes", StandInServer.GSON.toJsonTree(q.votes));
        return StandInServer.GSON.toJson(o);
    }

    /** The questions of a category (all when null), each as cst/faq/info gives it. */
    List<JsonObject> questions(Integer category) {
        List<JsonObject> out = new ArrayList<>();
        questions.values().stream().filter(q -> category == null || q.category.id == category).forEach(q -> out.add(q.full(null)));
        return out;
    }

    private static String[] words(String text) {
        return text == null || text.isBlank() ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
    }

    private static Integer integer(JsonObject in, String key) {
        try {
            return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsInt() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
