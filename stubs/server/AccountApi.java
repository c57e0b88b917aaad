/* Part of the app's server stand-in (see Backend): accounts, sessions, profiles and agreements. */
package server;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {
    private static final int MIN_PASSWORD = 6;
    static final String AGREEMENT = "<h3>用户协议</h3><p>欢迎注册。您应保证所填资料真实，并文明交友，不得发布违法信息。</p>";
    static final String PRIVACY = "<h3>隐私政策</h3><p>我们仅为提供交友服务收集您的手机号、资料与位置，不会出售您的个人信息。</p>";

    static void register(final Backend b) {
        final Map<String, String> wechat = new ConcurrentHashMap<>();
        final Random random = new Random();
        b.route("/api/users/register", false, r -> {
            if (r.param("phone").isEmpty() || r.param("nickname").isEmpty()) return Backend.error("请填写昵称和手机号");
            if (r.param("password").length() < MIN_PASSWORD) return Backend.error("密码至少6位");
            if (b.accountByPhone(r.param("phone")) != null) return Backend.error("该手机号已注册");
            Account a = new Account(String.valueOf(b.ids.incrementAndGet()));
            a.phone = r.param("phone");
            a.password = r.param("password");
            a.nickname = r.param("nickname");
            a.sex = r.intParam("sex", 1);
            b.accounts.put(a.id, a);
            return login(b, a);
        });
        b.route("/api/users/login", false, r -> {
            Account a = b.accountByPhone(r.param("phone"));
            if (a == null || !a.password.equals(r.param("password"))) return Backend.error("手机号或密码错误");
            return login(b, a);
        });
        b.route("/api/users/find_password", false, r -> {
            Account a = b.accountByPhone(r.param("phone"));
            if (a == null) return Backend.error("该手机号未注册");
            // No SMS gateway: the new password the text would carry is given in the answer.
            a.password = String.format("%06d", random.nextInt(1000000));
            return Backend.ok("重置密码的短信已发送到 " + a.phone + "，新密码：" + a.password);
        });
        // The WeChat app's code stands for one WeChat user: a new code makes his account.
        b.route("/api/users/wechat_login", false, r -> {
            if (r.param("code").isEmpty()) return Backend.error("微信授权失败");
            Account a = b.account(wechat.get(r.param("code")));
            if (a == null || a.writtenOff) {
                a = new Account(String.valueOf(b.ids.incrementAndGet()));
                a.phone = "";
                a.password = java.util.UUID.randomUUID().toString();
                a.nickname = "微信用户" + a.id;
                a.sex = 1;
                b.accounts.put(a.id, a);
                wechat.put(r.param("code"), a.id);
            }
            return login(b, a);
        });
        b.route("/api/users/avatar", true, r -> {
            if (r.param("file").isEmpty()) return Backend.error("请选择图片");
            r.user.avatarUrl = b.store(r.base, "avatar_" + r.user.id + "_" + b.ids.incrementAndGet() + ".jpg",
                    Base64.getDecoder().decode(r.param("file")));
            return r.user.profile();
        });
        b.route("/api/users/update", true, r -> {
            int age = r.intParam("age", 0);
            if (age != 0 && (age < 18 || age > 99)) return Backend.error("年龄应在18到99岁之间");
            r.user.age = age;
            r.user.city = r.param("city");
            r.user.monologue = r.param("monologue");
            return r.user.profile();
        });
        b.route("/api/users/voice", true, r -> {
            int seconds = r.intParam("duration", 0);
            if (seconds <= 0) return Backend.error("请先录音");
            r.user.voiceUrl = b.store(r.base, "voice_" + r.user.id + "_" + b.ids.incrementAndGet() + ".amr",
                    Base64.getDecoder().decode(r.param("file")));
            r.user.voiceSeconds = seconds;
            return r.user.profile();
        });
        b.route("/api/users/client_status", true, r -> {
            r.user.clientStatus = r.param("status");
            if ("1".equals(r.user.clientStatus)) r.user.foregroundAt = System.currentTimeMillis();
            return Backend.ok();
        });
        b.route("/api/users/location", true, r -> {
            r.user.latitude = Double.parseDouble(r.param("latitude"));
            r.user.longitude = Double.parseDouble(r.param("longitude"));
            return Backend.ok();
        });
        b.route("/api/agreements/show", false, r -> {
            boolean agreement = "1".equals(r.param("type"));
            Map<String, Object> map = Backend.ok();
            map.put("title", agreement ? "用户协议" : "隐私政策");
            map.put("content", agreement ? AGREEMENT : PRIVACY);
            return map;
        });
    }

    private static Map<String, Object> login(Backend b, Account a) {
        Map<String, Object> map = a.profile();
        map.put("sid", b.newSession(a));
        return map;
    }
}
