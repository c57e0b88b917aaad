/* Part of the app's server stand-in (see Backend): the wealth and charm ranks, summed from the gifts given. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RankApi {
    /** Users by the value of the gifts they gave (type "wealth") or received ("charm"), highest first. */
    static void register(Backend b) {
        b.route("/api/rank", true, r -> {
            boolean charm = "charm".equals(r.param("type"));
            Map<String, Integer> values = new LinkedHashMap<>();
            for (ProfileApi.Given g : b.profiles.given) values.merge(charm ? g.receiver : g.giver, g.value, Integer::sum);
            List<Map<String, Object>> list = new ArrayList<>();
            values.forEach((uid, value) -> {
                Account a = b.account(uid);
                if (value <= 0 || a == null || a.writtenOff) return;
                Map<String, Object> row = new HashMap<>();
                row.put("uid", uid);
                row.put("nickname", a.nickname);
                row.put("avatar_url", a.avatarUrl);
                row.put("value", value);
                list.add(row);
            });
            list.sort((x, y) -> (Integer) y.get("value") - (Integer) x.get("value"));
            Map<String, Object> map = Backend.ok();
            map.put("list", list);
            return map;
        });
    }
}
