/* Part of the app's server stand-in (see Backend): the main screen's unread count, and unblocking. */
package server;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainApi {
    /** The greetings (as MomentsApi keeps them, "from>to>day") their receiver has read; any other is unread. */
    public static final Set<String> readGreets = new HashSet<>();

    static void register(Backend b) {
        // Greetings and chat messages to the user that he has not read.
        b.route("/api/users/unread", true, r -> {
            int count = 0;
            for (String greet : b.moments.greets) if (greet.split(">")[1].equals(r.user.id) && !readGreets.contains(greet)) count++;
            for (ChatApi.Message m : ChatApi.messages) if (r.user.id.equals(m.to) && !m.read) count++;
            Map<String, Object> map = Backend.ok();
            map.put("count", count);
            return map;
        });
        b.route("/api/users/unblack", true, r -> b.moments.blocks.remove(r.user.id + ">" + r.param("uid"))
                ? Backend.ok("已取消拉黑") : Backend.error("未拉黑该用户"));
    }
}
