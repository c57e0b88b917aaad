/* Part of the app's server stand-in (see Backend): moments with their images and likes, greetings
 * (one a day per pair), follows, blocks and reports. Lists are paged by per_page and current_page. */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MomentsApi {
    /** Moments a user may publish a day without paying. */
    public static final int FREE_PER_DAY = 3;

    public static class Moment {
        public final String id, uid, content;
        public final List<String> images;
        public final long createdAt;
        /** Who liked it and when (seconds, as createdAt). */
        public final Map<String, Long> likes = new LinkedHashMap<>();

        public Moment(String id, String uid, String content, List<String> images, long createdAt) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.images = images;
            this.createdAt = createdAt;
        }
    }

    public final List<Moment> moments = new ArrayList<>();
    /** "from>to" pairs; greetings also carry the day: "from>to>day". */
    public final Set<String> follows = new LinkedHashSet<>(), blocks = new HashSet<>(), greets = new LinkedHashSet<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final Backend b;

    MomentsApi(Backend b) {
        this.b = b;
        b.route("/api/moments/feed", true, r -> list(r, null));
        b.route("/api/moments/mine", true, r -> list(r, r.user.id));
        b.route("/api/moments/user", true, r -> list(r, r.param("uid")));
        b.route("/api/moments/create", true, r -> {
            int today = 0;
            for (Moment m : moments) if (m.uid.equals(r.user.id) && m.createdAt / 86400 == now() / 86400) today++;
            if (r.user.phone == null || r.user.phone.isEmpty()) return Backend.error(-4, "请先绑定手机号");
            if (r.user.avatarUrl.isEmpty()) return Backend.error(-3, "请先上传头像");
            if (r.param("content").isEmpty() && r.param("images").isEmpty()) return Backend.error("内容不能为空");
            if (today >= FREE_PER_DAY) return Backend.error(-2, "今日免费发布次数已用完");
            String id = String.valueOf(b.ids.incrementAndGet());
            List<String> images = new ArrayList<>();
            for (String data : r.param("images").split(",")) {
                if (!data.isEmpty()) images.add(b.store(r.base, "moment_" + id + "_" + images.size() + ".jpg", Base64.getDecoder().decode(data)));
            }
            moments.add(new Moment(id, r.user.id, r.param("content"), images, now()));
            return Backend.ok("发布成功");
        });
        b.route("/api/moments/delete", true, r -> {
            Moment m = find(r.param("id"));
            if (m == null || !m.uid.equals(r.user.id)) return Backend.error("只能删除自己的动态");
            moments.remove(m);
            return Backend.ok("删除成功");
        });
        b.route("/api/moments/like", true, r -> like(r, true));
        b.route("/api/moments/unlike", true, r -> like(r, false));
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
        b.route("/api/users/greet", true, r -> pair(r, greets, ">" + now() / 86400, "打招呼成功", "今天已打过招呼"));
        b.route("/api/users/follow", true, r -> pair(r, follows, "", "关注成功", "已关注过"));
        b.route("/api/users/black", true, r -> pair(r, blocks, "", "已拉黑", "已拉黑过"));
        b.route("/api/users/report", true, r -> {
            if (b.account(r.param("uid")) == null) return Backend.error("用户不存在");
            reports.add(new LinkedHashMap<>(r.params));
            return Backend.ok("举报成功");
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Moment find(String id) {
        for (Moment m : moments) if (m.id.equals(id)) return m;
        return null;
    }

    private Object like(Backend.Request r, boolean like) {
        Moment m = find(r.param("id"));
        if (m == null) return Backend.error("动态已被删除");
        if (like) m.likes.putIfAbsent(r.user.id, now());
        else m.likes.remove(r.user.id);
        return Backend.ok(like ? "点赞成功" : "已取消点赞");
    }

    private Object pair(Backend.Request r, Set<String> pairs, String suffix, String done, String again) {
        if (b.account(r.param("uid")) == null || r.param("uid").equals(r.user.id)) return Backend.error("用户不存在");
        return pairs.add(r.user.id + ">" + r.param("uid") + suffix) ? Backend.ok(done) : Backend.error(again);
    }

    /** Newest first, as the viewer reads them (MoMentDetalsB): one author's, or (null) all but the blocked authors'. */
    private Object list(Backend.Request r, String authorId) {
        List<Object> list = new ArrayList<>();
        for (Moment m : moments) {
            if (authorId != null ? !m.uid.equals(authorId) : blocks.contains(r.user.id + ">" + m.uid)) continue;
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
            map.put("like", m.likes.containsKey(r.user.id));
            map.put("ring", greets.contains(r.user.id + ">" + m.uid + ">" + now() / 86400));
            List<Object> likers = new ArrayList<>();
            for (String uid : m.likes.keySet()) likers.add(Collections.singletonMap("avatar_url", b.account(uid).avatarUrl));
            map.put("like_users", likers);
            list.add(0, map);
        }
        return page(r, list);
    }

    /** The page current_page (from 1) of per_page items (10 unless asked). */
    static Map<String, Object> page(Backend.Request r, List<Object> items) {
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
