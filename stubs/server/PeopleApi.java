/* Part of the app's server stand-in (see Backend): finding people (online now, the search and the fate
 * list within the user's partner conditions, nearby by distance, a random one for a shake), the partner
 * conditions, and the ad service, a plain stand-in that has no ad. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PeopleApi {
    /** How long after coming to the foreground a user counts as online. */
    static final long ONLINE_MILLIS = 30 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        /* Per account: lowest age, highest age (0: open), city (empty: any). */
        Map<String, String[]> conditions = new HashMap<>();
        b.route("/api/users/conditions", true, r -> {
            String[] c = conditions.getOrDefault(r.user.id, new String[]{"0", "0", ""});
            Map<String, Object> map = Backend.ok();
            if (r.params.containsKey("city")) {
                c = new String[]{String.valueOf(r.intParam("age_min", 0)), String.valueOf(r.intParam("age_max", 0)), r.param("city")};
                if (!"0".equals(c[1]) && Integer.parseInt(c[0]) > Integer.parseInt(c[1])) return Backend.error("最小年龄不能大于最大年龄");
                conditions.put(r.user.id, c);
                map = Backend.ok("征友条件已保存");
            }
            map.put("age_min", Integer.parseInt(c[0]));
            map.put("age_max", Integer.parseInt(c[1]));
            map.put("city", c[2]);
            return map;
        });
        b.route("/api/users/people", true, r -> {
            Account me = r.user;
            String kind = r.param("kind");
            boolean nearby = kind.equals("nearby");
            if (nearby && me.latitude == 0 && me.longitude == 0) return Backend.error("还不知道你在哪里，请打开定位");
            String[] c = conditions.get(me.id);
            List<Account> found = new ArrayList<>();
            for (Account a : b.accounts.values()) {
                boolean fits = kind.equals("online") ? "1".equals(a.clientStatus) && System.currentTimeMillis() - a.foregroundAt < ONLINE_MILLIS
                        : nearby ? a.latitude != 0 || a.longitude != 0
                        : within(a, c) && (kind.equals("search") || a.sex != me.sex);
                if (fits && a != me && !a.writtenOff && !b.moments.blocks.contains(me.id + ">" + a.id)) found.add(0, a);
            }
            if (nearby) found.sort(Comparator.comparingDouble(a -> km(me, a)));
            if (kind.equals("online")) found.sort(Comparator.comparingLong(a -> -a.foregroundAt));
            if (kind.equals("shake")) {
                if (found.isEmpty()) return Backend.error("没有摇到人，再试一次吧");
                found = Collections.singletonList(found.get(RANDOM.nextInt(found.size())));
            }
            List<Object> rows = new ArrayList<>();
            for (Account a : found) {
                Map<String, Object> row = a.profile();
                if (nearby) row.put("distance", Math.round(km(me, a) * 10) / 10.0);
                rows.add(row);
            }
            return MomentsApi.page(r, rows);
        });
        b.route("/api/ads/show", true, r -> Backend.ok());
    }

    private static boolean within(Account a, String[] c) {
        return c == null || (a.age >= Integer.parseInt(c[0]) && ("0".equals(c[1]) || a.age <= Integer.parseInt(c[1]))
                && (c[2].isEmpty() || c[2].equals(a.city)));
    }

    /** The great-circle distance in km. */
    private static double km(Account a, Account b) {
        double lat = Math.toRadians(b.latitude - a.latitude), lon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(lat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(lon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
