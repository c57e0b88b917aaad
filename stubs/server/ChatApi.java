/* Part of the app's server stand-in (see Backend): chat messages, read once their receiver opens the
 * conversation, and drift bottles. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatApi {
    /** The app's assistant: a chat partner without an account. */
    static final String ASSISTANT = "1";
    public static final List<Message> messages = new ArrayList<>();
    /** The bottles thrown, each a message to the user who picked it up (null while in the sea). */
    public static final List<Message> bottles = new ArrayList<>();

    public static class Message {
        public String from;
        public String to;
        public String content;
        public boolean read;

        public Message(String from, String to, String content) {
            this.from = from;
            this.to = to;
            this.content = content;
        }
    }

    static void register(final Backend b) {
        // A non-empty content is sent first.
        b.route("/api/chat/messages", true, r -> {
            String uid = r.param("uid");
            Account peer = b.account(uid);
            if (peer == null && !ASSISTANT.equals(uid)) return Backend.error("该用户不存在");
            if (!r.param("content").isEmpty()) messages.add(new Message(r.user.id, uid, r.param("content")));
            List<Message> list = new ArrayList<>();
            for (Message m : messages) {
                if (m.from.equals(uid) && m.to.equals(r.user.id)) {
                    m.read = true;
                    list.add(m);
                } else if (m.from.equals(r.user.id) && m.to.equals(uid)) {
                    list.add(m);
                }
            }
            Map<String, Object> map = Backend.ok();
            map.put("nickname", peer == null ? "" : peer.nickname);
            map.put("assistant", peer == null);
            map.put("messages", list);
            return map;
        });
        b.route("/api/bottles/throw", true, r -> {
            if (r.param("content").isEmpty()) return Backend.error("请写下瓶子里的话");
            bottles.add(new Message(r.user.id, null, r.param("content")));
            return Backend.ok("瓶子已经扔进大海");
        });
        b.route("/api/bottles/pick", true, r -> {
            List<Message> sea = new ArrayList<>();
            for (Message bottle : bottles) {
                if (bottle.to == null && !bottle.from.equals(r.user.id)) sea.add(bottle);
            }
            if (sea.isEmpty()) return Backend.error("海里暂时没有瓶子，过会儿再来捞吧");
            Message bottle = sea.get(new Random().nextInt(sea.size()));
            bottle.to = r.user.id;
            Map<String, Object> map = Backend.ok();
            map.put("nickname", b.account(bottle.from).nickname);
            map.put("messages", List.of(bottle));
            return map;
        });
    }
}
