/* Part of the app's server stand-in (see Backend): one user account. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Account {
    public final String id;
    public String phone;
    public String password;
    public String nickname;
    public int sex;
    public int age;
    public String city = "";
    public String monologue = "";
    public String avatarUrl = "";
    public String voiceUrl = "";
    public int voiceSeconds;
    public double latitude;
    public double longitude;
    /** "1" in the foreground, "0" in the background, as last reported. */
    public String clientStatus = "";
    public long foregroundAt;
    public boolean writtenOff;
    /** An anchor (a host): his profile menus also offer grouping and remarks. */
    public boolean anchor;

    public Account(String id) {
        this.id = id;
    }

    /** The profile as the app reads it (UserDetailP). */
    public Map<String, Object> profile() {
        Map<String, Object> map = Backend.ok();
        map.put("id", id);
        map.put("nickname", nickname);
        map.put("sex", sex);
        map.put("age", age);
        map.put("city", city);
        map.put("monologue", monologue);
        map.put("avatar_url", avatarUrl);
        map.put("big_avatar", avatarUrl);
        map.put("voice_url", voiceUrl);
        map.put("can_view_online", false);
        map.put("anchor", anchor);
        return map;
    }
}
