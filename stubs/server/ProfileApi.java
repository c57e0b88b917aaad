/* Part of the app's server stand-in (see Backend): profiles with their photos (the images of the
 * user's moments), videos and the viewer's follow and block state, the gift shop, coin balances and
 * the gifts given. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileApi {
    /** A gift of the shop; its price is in coins. */
    public static class Gift {
        public final String id, name;
        public final int price;

        public Gift(String id, String name, int price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    /** All the gifts of one kind a giver sent a receiver: how many, worth value coins. */
    public static class Given {
        public final String giver, receiver;
        public final Gift gift;
        public int count, value;

        public Given(String giver, String receiver, Gift gift) {
            this.giver = giver;
            this.receiver = receiver;
            this.gift = gift;
        }
    }

    public final List<Gift> gifts = Arrays.asList(new Gift("1", "玫瑰", 10), new Gift("2", "巧克力", 50), new Gift("3", "钻戒", 520));
    /** Coins by account id. They are bought only through billing, whose stand-in answers unpaid. */
    public final Map<String, Integer> coins = new HashMap<>();
    public final List<Given> given = new ArrayList<>();
    /** Each account's video addresses, held as the photos are. */
    public final Map<String, List<String>> videos = new HashMap<>();

    ProfileApi(Backend b) {
        b.route("/api/users/profile", true, r -> {
            Account a = b.account(r.param("uid"));
            if (a == null || a.writtenOff) return Backend.error("用户不存在");
            if (!a.id.equals(r.user.id)) RelationsApi.visit(r.user.id, a.id);
            Map<String, Object> map = a.profile();
            List<Object> albums = new ArrayList<>();
            for (MomentsApi.Moment m : b.moments.moments) {
                if (m.uid.equals(a.id)) for (String image : m.images) albums.add(Collections.singletonMap("big", image));
            }
            map.put("albums", albums);
            List<Object> videoList = new ArrayList<>();
            for (String video : videos.getOrDefault(a.id, Collections.emptyList())) videoList.add(Collections.singletonMap("big", video));
            map.put("videos", videoList);
            map.put("following", b.moments.follows.contains(r.user.id + ">" + a.id));
            map.put("blacking", b.moments.blocks.contains(r.user.id + ">" + a.id));
            return map;
        });
        b.route("/api/gifts/list", true, r -> {
            Map<String, Object> map = Backend.ok();
            map.put("list", gifts);
            map.put("coins", coins.getOrDefault(r.user.id, 0));
            return map;
        });
        b.route("/api/gifts/give", true, r -> {
            Gift gift = null;
            for (Gift g : gifts) if (g.id.equals(r.param("gift_id"))) gift = g;
            if (b.account(r.param("uid")) == null || r.param("uid").equals(r.user.id)) return Backend.error("用户不存在");
            if (gift == null) return Backend.error("礼物不存在");
            int balance = coins.getOrDefault(r.user.id, 0);
            if (balance < gift.price) return Backend.error("金币不足，请先充值");
            coins.put(r.user.id, balance - gift.price);
            Given record = null;
            for (Given g : given) if (g.giver.equals(r.user.id) && g.receiver.equals(r.param("uid")) && g.gift == gift) record = g;
            if (record == null) given.add(record = new Given(r.user.id, r.param("uid"), gift));
            record.count++;
            record.value += gift.price;
            Map<String, Object> map = Backend.ok("赠送成功");
            map.put("coins", balance - gift.price);
            return map;
        });
        b.route("/api/gifts/received", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Given g : given) {
                if (!g.receiver.equals(r.user.id)) continue;
                Map<String, Object> row = new HashMap<>();
                row.put("name", g.gift.name);
                row.put("count", g.count);
                row.put("uid", g.giver);
                row.put("nickname", b.account(g.giver).nickname);
                list.add(0, row);
            }
            Map<String, Object> map = Backend.ok();
            map.put("list", list);
            return map;
        });
    }
}
