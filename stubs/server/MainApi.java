/* Part of the app's server stand-in (see Backend): the main screen's unread count, and unblocking. */
package server;

import java.util.Map;

public class MainApi {
    static void register(Backend b) {
        // Greetings to the user not read (not in his greetings list loaded since), and his unread chat messages.
        b.route("/api/users/unread", true, r -> {
            int count = 0;
            for (String greet : b.moments.greets) {
                if (greet.split(">")[1].equals(r.user.id) && !RelationsApi.readGreets.contains(greet)) count++;
            }
            for (ChatApi.Message m : ChatApi.messages) if (r.user.id.equals(m.to) && !m.read) count++;
            Map<String, Object> map = Backend.ok();
            map.put("count", count);
            return map;
        });
        b.route("/api/users/unblack", true, r -> b.moments.blocks.remove(r.user.id + ">" + r.param("uid"))
                ? Backend.ok("已取消拉黑") : Backend.error("未拉黑该用户"));
    }
}
