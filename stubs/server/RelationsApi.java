/* Part of the app's server stand-in (see Backend): the lists of whom a user follows, who visited his
 * profile (a visit is recorded whenever a profile is loaded) and the greetings he received (MomentsApi
 * keeps follows and greetings), the greetings' read flags, and private "burn after reading" photos. */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelationsApi {
    /** A private photo; its data is dropped (burned) once its receiver has viewed it. */
    public static class Photo {
        public final String from, to;
        public byte[] data;

        public Photo(String from, String to, byte[] data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    /** By profile owner: each visitor and the time (seconds) of his last visit, the latest last. */
    public static final Map<String, LinkedHashMap<String, Long>> visits = new HashMap<>();
    /** The greetings (MomentsApi's keys) their receiver has read: he loaded his greetings since. */
    public static final Set<String> readGreets = new HashSet<>();
    public static final List<Photo> photos = new ArrayList<>();

    static void visit(String visitor, String owner) {
        LinkedHashMap<String, Long> visitors = visits.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        visitors.remove(visitor);
        visitors.put(visitor, System.currentTimeMillis() / 1000);
    }

    /** Adds the user's row at the top (newest first). */
    private static void add(Backend b, List<Object> list, String uid, long time) {
        Account a = b.account(uid);
        if (a == null || a.writtenOff) return;
        Map<String, Object> row = new HashMap<>();
        row.put("uid", a.id);
        row.put("nickname", a.nickname);
        row.put("avatar_url", a.avatarUrl);
        row.put("time", time);
        list.add(0, row);
    }

    static void register(Backend b) {
        b.route("/api/users/follows", true, r -> {
            List<Object> list = new ArrayList<>();
            for (String pair : b.moments.follows) if (pair.startsWith(r.user.id + ">")) add(b, list, pair.split(">")[1], 0);
            Map<String, Object> map = Backend.ok();
            map.put("list", list);
            return map;
        });
        b.route("/api/users/visitors", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> v : visits.getOrDefault(r.user.id, new LinkedHashMap<>()).entrySet()) add(b, list, v.getKey(), v.getValue());
            Map<String, Object> map = Backend.ok();
            map.put("list", list);
            return map;
        });
        b.route("/api/users/greetings", true, r -> {
            List<Object> list = new ArrayList<>();
            for (String greet : b.moments.greets) {
                String[] p = greet.split(">");
                if (!p[1].equals(r.user.id)) continue;
                readGreets.add(greet);
                add(b, list, p[0], 0);
            }
            return MomentsApi.page(r, list);
        });
        // The oldest photo to the user not yet viewed; this view burns it.
        b.route("/api/photos/burn", true, r -> {
            boolean burned = false;
            for (Photo p : photos) {
                if (!p.to.equals(r.user.id)) continue;
                burned |= p.data == null;
                if (p.data == null) continue;
                Map<String, Object> map = Backend.ok();
                map.put("nickname", b.account(p.from).nickname);
                map.put("data", Base64.getEncoder().encodeToString(p.data));
                p.data = null;
                return map;
            }
            return Backend.error(burned ? "照片已焚毁" : "没有私密照片");
        });
    }
}
