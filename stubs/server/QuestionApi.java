/* Part of the app's server stand-in (see Backend): the love Q&A. A bank of questions by category,
 * each user's chosen questions with the options they expect, and the answers others gave them. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionApi {
    /** Categories: id, name and the invitation shown above their questions. */
    static final String[][] CATEGORIES = {
            {"1", "生活习惯", "选出你想让TA回答的生活问题，并选好你自己的答案"},
            {"2", "恋爱观", "选出你最在意的恋爱问题，并选好你自己的答案"},
            {"3", "兴趣爱好", "选出能看出你们是否合拍的问题，并选好你自己的答案"}};
    /** The questions, id = index + 1: category, question, options. */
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
    /** Answers given, under answerer id + ">" + asker id: question id to the option picked. */
    public static final Map<String, Map<String, Integer>> answers = new HashMap<>();

    static void register(final Backend b) {
        b.route("/api/questions/mine", true, r -> {
            List<Map<String, Object>> categories = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("categoryId", Integer.parseInt(c[0]));
                m.put("categotyName", c[1]);
                m.put("invite_message", c[2]);
                categories.add(m);
            }
            Map<String, Object> map = questions(chosen.getOrDefault(r.user.id, Map.of()), null);
            map.put("categories", categories);
            return map;
        });
        b.route("/api/questions/category", true, r -> {
            Map<String, Integer> mine = chosen.getOrDefault(r.user.id, Map.of());
            Map<String, Integer> list = new LinkedHashMap<>();
            for (int i = 0; i < QUESTIONS.length; i++) {
                if (QUESTIONS[i].startsWith(r.param("category_id") + "|")) {
                    list.put(String.valueOf(i + 1), mine.getOrDefault(String.valueOf(i + 1), -1));
                }
            }
            return questions(list, null);
        });
        b.route("/api/questions/save", true, r -> {
            Map<String, Integer> picked = parse(r.param("answers"));
            if (picked == null || picked.isEmpty()) return Backend.error("请先选择问题和你的答案");
            chosen.put(r.user.id, picked);
            return Backend.ok("保存成功");
        });
        b.route("/api/questions/of", true, r -> {
            Map<String, Integer> expected = chosen.get(r.param("uid"));
            if (expected == null) return Backend.error("TA还没有设置恋爱问答");
            Map<String, Integer> unanswered = new LinkedHashMap<>();
            for (String id : expected.keySet()) unanswered.put(id, -1);
            Map<String, Object> map = questions(unanswered, null);
            map.put("nickname", b.account(r.param("uid")).nickname);
            return map;
        });
        b.route("/api/questions/answer", true, r -> {
            Map<String, Integer> expected = chosen.get(r.param("uid"));
            Map<String, Integer> given = parse(r.param("answers"));
            if (expected == null) return Backend.error("TA还没有设置恋爱问答");
            if (given == null || !given.keySet().equals(expected.keySet())) return Backend.error("请回答全部问题");
            answers.put(r.user.id + ">" + r.param("uid"), given);
            return Backend.ok();
        });
        b.route("/api/questions/score", true, r -> {
            Account asker = b.account(r.param("uid"));
            if (asker == null) return Backend.error("该用户不存在");
            Map<String, Integer> expected = chosen.getOrDefault(asker.id, Map.of());
            Map<String, Integer> given = answers.get(r.user.id + ">" + asker.id);
            boolean answered = given != null && given.keySet().equals(expected.keySet());
            Map<String, Object> map = questions(answered ? given : Map.of(), expected);
            int matches = 0;
            for (String id : expected.keySet()) {
                if (answered && expected.get(id).equals(given.get(id))) matches++;
            }
            map.put("nickname", asker.nickname);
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
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("content", q[1]);
            m.put("options", Arrays.asList(q).subList(2, q.length));
            m.put("answer", e.getValue());
            m.put("expected", expected == null ? -1 : expected.get(e.getKey()));
            list.add(m);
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
                if (pair.isEmpty()) continue;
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
