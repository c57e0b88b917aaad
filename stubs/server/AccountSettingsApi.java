/*
 * Part of the app's server stand-in (see Backend): the account page, binding a phone number,
 * logging off and writing an account off. The stand-in has no SMS gateway: the code it would
 * text is given in the answer's message.
 */
package server;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class AccountSettingsApi {

    static void register(final Backend b) {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        final Random random = new Random();
        b.route("/api/users/account", true, r -> account(r.user));
        b.route("/api/users/bind_code", true, r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) return Backend.error("请输入正确的手机号");
            if (b.accountByPhone(phone) != null) return Backend.error("该手机号已被绑定");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(r.user.id, phone + " " + code);
            return Backend.ok("验证码已发送：" + code);
        });
        b.route("/api/users/bind_phone", true, r -> {
            String phone = r.param("phone");
            if (!codes.remove(r.user.id, phone + " " + r.param("code"))) return Backend.error("验证码错误");
            if (b.accountByPhone(phone) != null) return Backend.error("该手机号已被绑定");
            r.user.phone = phone;
            return account(r.user);
        });
        b.route("/api/users/log_off", true, r -> {
            if (!r.user.password.equals(r.param("password"))) return Backend.error("密码错误");
            b.sessions.remove(r.param("sid"));
            return Backend.ok();
        });
        b.route("/api/users/write_off", true, r -> {
            r.user.writtenOff = true;
            b.sessions.values().removeIf(r.user.id::equals);
            return Backend.ok();
        });
    }

    private static Map<String, Object> account(Account a) {
        Map<String, Object> map = Backend.ok();
        map.put("id", a.id);
        map.put("phone", a.phone);
        return map;
    }
}
