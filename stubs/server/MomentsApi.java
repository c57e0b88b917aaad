/* Part of the app's server stand-in (see Backend): moments with their images and likes, greetings
 * (one a day per pair), follows, blocks and reports. Lists are paged by per_page and current_page. */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MomentsApi {
    /** Moments a user may publish a day without paying. */
    public static final int FREE_PER_DAY = 3;
    private static final long DAY = 86400;

    public static class Moment {
        public final String id;
        public final String uid;
        public final String content;
        public final List<String> images;
        /** Seconds. */
        public final long createdAt;
        /** Who liked it and when (seconds), oldest first. */
        public final Map<String, Long> likes = new LinkedHashMap<>();

        public Moment(String id, String uid, String content, List<String> images, long createdAt) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.images = images;
            this.createdAt = createdAt;
        }
    }

    /** Oldest first. */
    public final List<Moment> moments = new ArrayList<>();
    /** "from>to" pairs. */
    public final Set<String> follows = new HashSet<>();
    public final Set<String> blocks = new HashSet<>();
    /** "from>to>day" of each greeting. */
    public final Set<String> greets = new HashSet<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final Backend b;

    MomentsApi(Backend b) {
        this.b = b;
        b.route("/api/moments/feed", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Moment m : newestFirst()) {
                if (!blocks.contains(r.user.id + ">" + m.uid)) list.add(json(m, r.user));
            }
            return page(r, list);
        });
        b.route("/api/moments/mine", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Moment m : newestFirst()) {
                if (m.uid.equals(r.user.id)) list.add(json(m, r.user));
            }
            return page(r, list);
        });
        b.route("/api/moments/create", true, r -> {
            long now = now(), today = 0;
            for (Moment m : moments) {
                if (m.uid.equals(r.user.id) && m.createdAt / DAY == now / DAY) today++;
            }
            if (r.user.phone == null || r.user.phone.isEmpty()) return Backend.error(-4, "发布动态前请先绑定手机号");
            if (r.user.avatarUrl.isEmpty()) return Backend.error(-3, "上传头像后才能发布动态");
            if (r.param("content").isEmpty() && r.param("images").isEmpty()) return Backend.error("写点什么或添加图片吧");
            if (today >= FREE_PER_DAY) return Backend.error(-2, "今天的免费发布次数已用完，开通会员可继续发布");
            String id = String.valueOf(b.ids.incrementAndGet());
            List<String> images = new ArrayList<>();
            for (String data : r.param("images").split(",")) {
                if (!data.isEmpty()) images.add(b.store(r.base, "moment_" + id + "_" + images.size() + ".jpg", Base64.getDecoder().decode(data)));
            }
            moments.add(new Moment(id, r.user.id, r.param("content"), images, now));
            return Backend.ok("发布成功");
        });
        b.route("/api/moments/delete", true, r -> {
            Moment m = find(r.param("id"));
            if (m == null || !m.uid.equals(r.user.id)) return Backend.error("只能删除自己的动态");
            moments.remove(m);
            return Backend.ok("删除成功");
        });
        b.route("/api/moments/like", true, r -> {
            Moment m = find(r.param("id"));
            if (m == null) return Backend.error("动态已被删除");
            m.likes.putIfAbsent(r.user.id, now());
            return Backend.ok("点赞成功");
        });
        b.route("/api/moments/unlike", true, r -> {
            Moment m = find(r.param("id"));
            if (m == null) return Backend.error("动态已被删除");
            m.likes.remove(r.user.id);
            return Backend.ok("已取消点赞");
        });
        b.route("/api/moments/likers", true, r -> {
            Moment m = find(r.param("id"));
            if (m == null) return Backend.error("动态已被删除");
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> like : m.likes.entrySet()) {
                Account a = b.account(like.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", a.id);
                row.put("nickname", a.nickname);
                row.put("big_avatar", a.avatarUrl);
                row.put("like_at", like.getValue());
                list.add(0, row);
            }
            return page(r, list);
        });
        b.route("/api/users/greet", true, r -> {
            if (b.account(r.param("uid")) == null || r.param("uid").equals(r.user.id)) return Backend.error("无法向TA打招呼");
            if (!greets.add(r.user.id + ">" + r.param("uid") + ">" + now() / DAY)) return Backend.error("今天已经和TA打过招呼了");
            return Backend.ok("打招呼成功，等待TA的回复吧");
        });
        b.route("/api/users/follow", true, r -> pair(r, follows, "关注成功"));
        b.route("/api/users/black", true, r -> pair(r, blocks, "已拉黑，将不再看到TA的动态"));
        b.route("/api/users/report", true, r -> {
            if (b.account(r.param("uid")) == null) return Backend.error("该用户不存在");
            Map<String, String> report = new LinkedHashMap<>(r.params);
            report.put("from", r.user.id);
            reports.add(report);
            return Backend.ok("举报成功，我们会尽快处理");
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private List<Moment> newestFirst() {
        List<Moment> list = new ArrayList<>(moments);
        Collections.reverse(list);
        return list;
    }

    private Moment find(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    private Object pair(Backend.Request r, Set<String> pairs, String message) {
        if (b.account(r.param("uid")) == null || r.param("uid").equals(r.user.id)) return Backend.error("无法对该用户操作");
        pairs.add(r.user.id + ">" + r.param("uid"));
        return Backend.ok(message);
    }

    /** The moment as the viewer reads it (MoMentDetalsB). */
    private Map<String, Object> json(Moment m, Account viewer) {
        Account author = b.account(m.uid);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", m.id);
        map.put("uid", m.uid);
        map.put("nickname", author.nickname);
        map.put("avatar_url", author.avatarUrl);
        map.put("content", m.content);
        map.put("images", m.images);
        map.put("created_at", m.createdAt);
        map.put("like_num", m.likes.size());
        map.put("like", m.likes.containsKey(viewer.id));
        map.put("ring", greets.contains(viewer.id + ">" + m.uid + ">" + now() / DAY));
        List<Object> likers = new ArrayList<>();
        for (String uid : m.likes.keySet()) likers.add(Collections.singletonMap("avatar_url", b.account(uid).avatarUrl));
        map.put("like_users", likers);
        return map;
    }

    /** The page current_page (from 1) of per_page items (10 unless asked). */
    private static Map<String, Object> page(Backend.Request r, List<Object> items) {
        int per = Math.max(1, r.intParam("per_page", 10)), current = Math.max(1, r.intParam("current_page", 1));
        Map<String, Object> map = Backend.ok();
        map.put("list", items.subList(Math.min(items.size(), (current - 1) * per), Math.min(items.size(), current * per)));
        map.put("per_page", per);
        map.put("current_page", current);
        map.put("total_pages", Math.max(1, (items.size() + per - 1) / per));
        map.put("total_entries", items.size());
        return map;
    }
}
