/* Part of the app's server stand-in (see Backend): chat messages between two users, each with a
 * read flag that its receiver's opening of the conversation sets, and the drift bottles, which
 * are answered by chat. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatApi {
    /** The app's assistant: a chat partner without an account. */
    static final String ASSISTANT = "1";
    public static final List<Message> messages = new ArrayList<>();
    public static final List<Bottle> bottles = new ArrayList<>();
    private static final Random RANDOM = new Random();

    public static class Message {
        public String from;
        public String to;
        public String content;
        public boolean read;
    }

    /** A drift bottle; picker is null while it is still in the sea. */
    public static class Bottle {
        public String from;
        public String content;
        public String picker;
    }

    static void register(final Backend b) {
        b.route("/api/chat/messages", true, r -> conversation(b, r));
        b.route("/api/chat/send", true, r -> {
            if (r.param("content").isEmpty()) return Backend.error("请输入内容");
            if (!known(b, r.param("uid"))) return Backend.error("该用户不存在");
            Message m = new Message();
            m.from = r.user.id;
            m.to = r.param("uid");
            m.content = r.param("content");
            messages.add(m);
            return conversation(b, r);
        });
        b.route("/api/bottles/throw", true, r -> {
            if (r.param("content").isEmpty()) return Backend.error("请写下瓶子里的话");
            Bottle bottle = new Bottle();
            bottle.from = r.user.id;
            bottle.content = r.param("content");
            bottles.add(bottle);
            return Backend.ok("瓶子已经扔进大海");
        });
        b.route("/api/bottles/pick", true, r -> {
            List<Bottle> sea = new ArrayList<>();
            for (Bottle bottle : bottles) {
                if (bottle.picker == null && !bottle.from.equals(r.user.id)) sea.add(bottle);
            }
            if (sea.isEmpty()) return Backend.error("海里暂时没有瓶子，过会儿再来捞吧");
            Bottle bottle = sea.get(RANDOM.nextInt(sea.size()));
            bottle.picker = r.user.id;
            Map<String, Object> map = Backend.ok();
            map.put("uid", bottle.from);
            map.put("nickname", b.account(bottle.from).nickname);
            map.put("content", bottle.content);
            return map;
        });
    }

    private static boolean known(Backend b, String uid) {
        return b.account(uid) != null || ASSISTANT.equals(uid);
    }

    /** The conversation with the user "uid", oldest first; the messages that user sent are now read. */
    private static Object conversation(Backend b, Backend.Request r) {
        String uid = r.param("uid");
        if (!known(b, uid)) return Backend.error("该用户不存在");
        Account peer = b.account(uid);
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
    }
}
