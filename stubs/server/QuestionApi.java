/* Part of the app's server stand-in (see Backend): the love Q&A. A question bank, each user's chosen
 * questions with the options they expect, and the answers others gave. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionApi {
    static final String[] CATEGORIES = {"生活习惯", "恋爱观", "兴趣爱好"};
    /** The questions, id = index + 1: category id, question, options. */
    static final String[] QUESTIONS = {
            "1|周末你更喜欢？|宅在家里|出门游玩",
            "1|你一般几点睡觉？|十点以前|十二点左右|凌晨以后",
            "1|你会做饭吗？|会|不会",
            "2|约会谁来买单？|男方|AA制|谁方便谁来",
            "2|你能接受异地恋吗？|能|不能",
            "2|吵架后谁先道歉？|我先|对方先|冷静后再说",
            "3|你更喜欢哪种电影？|喜剧|爱情|科幻",
            "3|旅行你更想去？|海边|山里|城市",
            "3|你喜欢运动吗？|喜欢|一般|不喜欢"};
    /** Each user's chosen questions: question id to the expected option. */
    public static final Map<String, Map<String, Integer>> chosen = new HashMap<>();
    /** Answers under answerer id + ">" + asker id: question id to option. */
    public static final Map<String, Map<String, Integer>> answers = new HashMap<>();

    static void register(final Backend b) {
        b.route("/api/questions/list", true, r -> {
            int category = r.intParam("category_id", 0);
            Map<String, Integer> list = new LinkedHashMap<>(category == 0
                    ? chosen.getOrDefault(r.user.id, Map.of()) : Map.of());
            for (int i = 1; category != 0 && i <= QUESTIONS.length; i++) {
                if (QUESTIONS[i - 1].startsWith(category + "|")) list.put("" + i, -1);
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            for (int i = 1; i <= CATEGORIES.length; i++) {
                categories.add(Map.of("categoryId", i, "categotyName", CATEGORIES[i - 1],
                        "invite_message", "挑选" + CATEGORIES[i - 1] + "问题，并选好你的答案"));
            }
            Map<String, Object> map = questions(list, null);
            map.put("categories", categories);
            return map;
        });
        b.route("/api/questions/save", true, r -> {
            Map<String, Integer> picked = parse(r.param("answers"));
            if (picked == null || picked.isEmpty()) return Backend.error("请先选择问题和你的答案");
            chosen.put(r.user.id, picked);
            return Backend.ok("保存成功");
        });
        b.route("/api/questions/answer", true, r -> {
            Map<String, Integer> expected = chosen.get(r.param("uid"));
            Map<String, Integer> given = parse(r.param("answers"));
            if (expected == null || given == null || !given.keySet().equals(expected.keySet())) {
                return Backend.error("请回答全部问题");
            }
            answers.put(r.user.id + ">" + r.param("uid"), given);
            return Backend.ok();
        });
        b.route("/api/questions/score", true, r -> {
            Map<String, Integer> expected = chosen.get(r.param("uid"));
            if (expected == null) return Backend.error("TA还没有设置恋爱问答");
            Map<String, Integer> given = answers.getOrDefault(r.user.id + ">" + r.param("uid"), Map.of());
            boolean answered = given.keySet().equals(expected.keySet());
            Map<String, Integer> shown = new LinkedHashMap<>(expected);
            shown.replaceAll((id, option) -> given.getOrDefault(id, -1));
            long matches = expected.keySet().stream().filter(id -> expected.get(id).equals(given.get(id))).count();
            Map<String, Object> map = questions(shown, answered ? expected : null);
            map.put("nickname", b.account(r.param("uid")).nickname);
            map.put("answered", answered);
            map.put("score", answered ? matches * 100 / expected.size() : 0);
            return map;
        });
    }

    /** The questions with the options answered (-1 for none) and, where given, the expected ones. */
    private static Map<String, Object> questions(Map<String, Integer> answered, Map<String, Integer> expected) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : answered.entrySet()) {
            String[] q = QUESTIONS[Integer.parseInt(e.getKey()) - 1].split("\\|");
            list.add(Map.of("id", e.getKey(), "content", q[1], "options", Arrays.asList(q).subList(2, q.length),
                    "answer", e.getValue(), "expected", expected == null ? -1 : expected.get(e.getKey())));
        }
        Map<String, Object> map = Backend.ok();
        map.put("questions", list);
        return map;
    }

    /** "id:option,..." as a map; null when a question or option is not in the bank. */
    private static Map<String, Integer> parse(String text) {
        Map<String, Integer> map = new LinkedHashMap<>();
        try {
            for (String pair : text.split(",")) {
                String[] p = pair.split(":");
                int id = Integer.parseInt(p[0]);
                int option = Integer.parseInt(p[1]);
                if (option < 0 || option >= QUESTIONS[id - 1].split("\\|").length - 2) return null;
                map.put(String.valueOf(id), option);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return map;
    }
}
