/*
 * Sends each IUserController request as a single form POST through HTTPCaller to a fixed server
 * path. The fields are built by params(), or by nextPage() for paged lists. Some callbacks are
 * wrapped before sending: loginCallback() stores the session from a successful login, and
 * profileCallback() replaces the stored profile while keeping its session id. readCallback()
 * signals that read state changed, and greet() records the day of a greeting in SPManager for
 * isGreetToday(). Files travel inside the form as base64 text from fileData().
 */
package com.app.controller.impl;

import android.util.Base64;

import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BurnPhotoP;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.ConditionP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.MomentDetailsP;
import com.app.model.protocol.MomentInfoP;
import com.app.model.protocol.MomentLikeUserP;
import com.app.model.protocol.RankP;
import com.app.model.protocol.RelationP;
import com.app.model.protocol.PeopleP;
import com.app.model.protocol.UnreadP;
import com.app.model.protocol.UserAccountP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.YfQuestionP;
import com.app.model.protocol.bean.ADB;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserAgreement;
import com.app.util.SPManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * IUserController over HTTP: each call is one POST to the server.
 */
public class UserControllerImpl implements IUserController {

    /**
     * Reads the arguments as key, value pairs. For example, params("uid", "7", "type") gives
     * {uid=7}, because an odd last key has no value and is dropped. A repeated key keeps its last
     * value, and null values are stored as given.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A file's bytes for the form body; an unreadable file sends none. */
    private static String fileData(String path) {
        try {
            // NO_WRAP keeps the base64 text on one line, so it can be sent as one field and joined
            // with commas in momentWrite().
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** Keeps the session of a successful login or registration. */
    private static RequestDataCallback<UserDetailP> loginCallback(final RequestDataCallback<UserDetailP> callback) {
        // The wrapper keeps the caller's quiet setting.
        return new RequestDataCallback<UserDetailP>(callback.quiet) {
            @Override
            public void dataCallback(UserDetailP obj) {
                if (obj != null && obj.isErrorNone()) {
                    // The session is stored before the caller's callback runs, so the caller
                    // already sees the logged-in user. Failures and null answers are passed on
                    // without touching the session.
                    RuntimeData.getInstance().login(obj);
                }
                callback.dataCallback(obj);
            }
        };
    }

    /** What the answer shows the server counts as read: the main screen asks for its unread count again (EventBus 10). */
    private static <T extends BaseProtocol> RequestDataCallback<T> readCallback(final RequestDataCallback<T> callback) {
        return new RequestDataCallback<T>(callback.quiet) {
            @Override
            public void dataCallback(T obj) {
                // The caller gets the answer first, and the event follows only on success.
                callback.dataCallback(obj);
                if (obj != null && obj.isErrorNone()) EventBus.getDefault().post(10);
            }
        };
    }

    /** Keeps the logged-in user's profile as the server now has it. */
    private static RequestDataCallback<UserDetailP> profileCallback(final RequestDataCallback<UserDetailP> callback) {
        return new RequestDataCallback<UserDetailP>(callback.quiet) {
            @Override
            public void dataCallback(UserDetailP obj) {
                UserDetailP current = RuntimeData.getInstance().getCurrentUser();
                // This only happens when a session exists. The answer's sid is overwritten with
                // the current one, so the stored session keeps its sid after the profile is
                // replaced.
                if (obj != null && obj.isErrorNone() && current != null) {
                    obj.setSid(current.getSid());
                    RuntimeData.getInstance().login(obj);
                }
                callback.dataCallback(obj);
            }
        };
    }

    @Override
    public void register(String phone, String password, String nickname, int sex, RequestDataCallback<UserDetailP> callback) {
        // loginCallback stores the session from a successful registration too.
        HTTPCaller.post("/api/users/register", params("phone", phone, "password", password, "nickname", nickname,
                "sex", String.valueOf(sex)), UserDetailP.class, loginCallback(callback));
    }

    @Override
    public void login(String phone, String password, RequestDataCallback<UserDetailP> callback) {
        HTTPCaller.post("/api/users/login", params("phone", phone, "password", password), UserDetailP.class,
                loginCallback(callback));
    }

    @Override
    public void findPassword(String phone, RequestDataCallback<GeneralResultP> callback) {
        // This is a plain callback, so the session does not change whatever the answer is.
        HTTPCaller.post("/api/users/find_password", params("phone", phone), GeneralResultP.class, callback);
    }

    @Override
    public void uploadAvatar(String path, RequestDataCallback<UserDetailP> callback) {
        // The file's bytes go into the form as base64, and an unreadable file uploads an empty
        // field.
        HTTPCaller.post("/api/users/avatar", params("file", fileData(path)), UserDetailP.class, profileCallback(callback));
    }

    @Override
    public void updateProfile(int age, String city, String monologue, RequestDataCallback<UserDetailP> callback) {
        // age is sent as a decimal string, and the answer replaces the stored profile through
        // profileCallback.
        HTTPCaller.post("/api/users/update", params("age", String.valueOf(age), "city", city, "monologue", monologue),
                UserDetailP.class, profileCallback(callback));
    }

    @Override
    public void uploadVoice(String path, int seconds, RequestDataCallback<UserDetailP> callback) {
        // duration is the number of seconds given, sent as decimal text.
        HTTPCaller.post("/api/users/voice", params("file", fileData(path), "duration", String.valueOf(seconds)),
                UserDetailP.class, profileCallback(callback));
    }

    @Override
    public void weChatLogin(String code, RequestDataCallback<UserDetailP> callback) {
        // A successful answer is stored as the session through loginCallback, as with a password
        // login.
        HTTPCaller.post("/api/users/wechat_login", params("code", code), UserDetailP.class, loginCallback(callback));
    }

    @Override
    public void reportClientStatus(String status, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/users/client_status", params("status", status), GeneralResultP.class, callback);
    }

    @Override
    public void updateLocation(double latitude, double longitude, RequestDataCallback<GeneralResultP> callback) {
        // The coordinates use Java's default double-to-string form, so 31.2 is sent as "31.2".
        HTTPCaller.post("/api/users/location", params("latitude", String.valueOf(latitude),
                "longitude", String.valueOf(longitude)), GeneralResultP.class, callback);
    }

    @Override
    public void getAgreement(String type, RequestDataCallback<UserAgreement> callback) {
        HTTPCaller.post("/api/agreements/show", params("type", type), UserAgreement.class, callback);
    }

    @Override
    public UserDetailP getCurrentLocalUser() {
        // No request is made, and the profile comes from RuntimeData.
        return RuntimeData.getInstance().getCurrentUser();
    }

    @Override
    public void getAccount(RequestDataCallback<UserAccountP> callback) {
        HTTPCaller.post("/api/users/account", params(), UserAccountP.class, callback);
    }

    @Override
    public void getBindCode(String phone, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/users/bind_code", params("phone", phone), GeneralResultP.class, callback);
    }

    @Override
    public void bindPhone(String phone, String code, RequestDataCallback<UserAccountP> callback) {
        // The answer is the account, and it is handed to the caller without being stored locally.
        HTTPCaller.post("/api/users/bind_phone", params("phone", phone, "code", code), UserAccountP.class, callback);
    }

    @Override
    public void logOff(String password, RequestDataCallback<GeneralResultP> callback) {
        // The callback goes straight to the caller, and nothing local is cleared here on success.
        HTTPCaller.post("/api/users/log_off", params("password", password), GeneralResultP.class, callback);
    }

    @Override
    public void writeOff(RequestDataCallback<GeneralResultP> callback) {
        // As with logOff(), the stored session is not touched here.
        HTTPCaller.post("/api/users/write_off", params(), GeneralResultP.class, callback);
    }

    @Override
    public void getQuestions(int categoryId, RequestDataCallback<YfQuestionP> callback) {
        HTTPCaller.post("/api/questions/list", params("category_id", String.valueOf(categoryId)), YfQuestionP.class,
                callback);
    }

    @Override
    public void saveQuestions(String answers, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/questions/save", params("answers", answers), GeneralResultP.class, callback);
    }

    @Override
    public void answerQuestions(String uid, String answers, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/questions/answer", params("uid", uid, "answers", answers), GeneralResultP.class, callback);
    }

    @Override
    public void getYfScore(String uid, RequestDataCallback<YfQuestionP> callback) {
        // The answer carries the questions that YfcheckAnsswerWidget lists with my option and the
        // expected option.
        HTTPCaller.post("/api/questions/score", params("uid", uid), YfQuestionP.class, callback);
    }

    @Override
    public void chat(String uid, String content, RequestDataCallback<ChatP> callback) {
        // Wrapped with readCallback, so a successful send posts the unread-refresh event.
        HTTPCaller.post("/api/chat/messages", params("uid", uid, "content", content), ChatP.class, readCallback(callback));
    }

    @Override
    public void throwBottle(String content, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/bottles/throw", params("content", content), GeneralResultP.class, callback);
    }

    @Override
    public void pickBottle(RequestDataCallback<ChatP> callback) {
        // Not wrapped with readCallback, unlike chat().
        HTTPCaller.post("/api/bottles/pick", params(), ChatP.class, callback);
    }

    /** The parameters asking for the page (of 10) after the given one. */
    private static Map<String, String> nextPage(int currentPage, String... keyValues) {
        // With currentPage 0, as for a null page, this asks for current_page 1. After page 3 it
        // asks for page 4, always with 10 per page.
        Map<String, String> map = params(keyValues);
        // Set after params(), so a current_page key from the caller is overwritten.
        map.put("current_page", String.valueOf(currentPage + 1));
        map.put("per_page", "10");
        return map;
    }

    /** Where the day (UTC) of the logged-in user's last greeting of uid is kept. */
    private static String greetKey(String uid) {
        UserDetailP me = RuntimeData.getInstance().getCurrentUser();
        // The key ties the greeting to both the logged-in user and uid, so another account on the
        // same device does not share the record.
        return "greet_" + (me == null ? "" : me.getId()) + "_" + uid;
    }

    private static String today() {
        // Counts whole days since the epoch in UTC at 86400000 ms each, so a time of 172800000 ms
        // gives "2".
        return String.valueOf(System.currentTimeMillis() / 86400000);
    }

    @Override
    public void momentDetailsNext(MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback) {
        // A null page asks for page 1, and otherwise for the page after page.getCurrent_page().
        HTTPCaller.post("/api/moments/feed", nextPage(page == null ? 0 : page.getCurrent_page()), MomentDetailsP.class, callback);
    }

    @Override
    public void momentUsers(MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback) {
        // The logged-in user's moments, paged the same way as the feed.
        HTTPCaller.post("/api/moments/mine", nextPage(page == null ? 0 : page.getCurrent_page()), MomentDetailsP.class, callback);
    }

    @Override
    public void momentDeleteOne(String feedId, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/moments/delete", params("id", feedId), GeneralResultP.class, callback);
    }

    @Override
    public void momentLike(String feedId, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/moments/like", params("id", feedId), GeneralResultP.class, callback);
    }

    @Override
    public void momentunLike(String feedId, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/moments/unlike", params("id", feedId), GeneralResultP.class, callback);
    }

    @Override
    public void momentLikeUserAll(String feedId, MomentLikeUserP page, RequestDataCallback<MomentLikeUserP> callback) {
        // id names the moment, and its likers are paged the same way as the feed.
        HTTPCaller.post("/api/moments/likers", nextPage(page == null ? 0 : page.getCurrent_page(), "id", feedId),
                MomentLikeUserP.class, callback);
    }

    /** The images go in one field, each file's bytes in base64, separated by commas. */
    @Override
    public void momentWrite(MoMentDetalsB moment, Map<String, String> extra, RequestDataCallback<MomentInfoP> callback) {
        StringBuilder images = new StringBuilder();
        // Paths are read in order and joined with commas, a character base64 never contains. Two
        // files give the first's text, a comma, then the second's. An unreadable first file leaves
        // the field starting with a comma.
        for (String path : moment.getImages()) images.append(images.length() > 0 ? "," : "").append(fileData(path));
        Map<String, String> map = params("content", moment.getContent(), "images", images.toString());
        // extra is added last, so a key in it replaces content or images.
        if (extra != null) map.putAll(extra);
        HTTPCaller.post("/api/moments/create", map, MomentInfoP.class, callback);
    }

    @Override
    public void greet(final String uid, String message, final RequestDataCallback<GreetP> callback) {
        HTTPCaller.post("/api/users/greet", params("uid", uid, "message", message), GreetP.class,
                new RequestDataCallback<GreetP>(callback.quiet) {
                    @Override
                    public void dataCallback(GreetP obj) {
                        // Only a successful greeting records today for this pair, and the record
                        // is written before the caller's callback runs.
                        if (obj != null && obj.isErrorNone()) SPManager.getInstance().putString(greetKey(uid), today());
                        callback.dataCallback(obj);
                    }
                });
    }

    @Override
    public boolean isGreetToday(String uid) {
        // True only when the stored day equals today. A missing entry reads as an empty string,
        // which never matches.
        return today().equals(SPManager.getInstance().getString(greetKey(uid), ""));
    }

    @Override
    public void followUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        // Sends the uid only and keeps no local follow state, unlike greet().
        HTTPCaller.post("/api/users/follow", params("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void blackUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/users/black", params("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void reportUser(String uid, int type, String reason, String phone, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/users/report", params("uid", uid, "type", String.valueOf(type), "reason", reason,
                "phone", phone), GeneralResultP.class, callback);
    }

    @Override
    public void userDetail(String uid, RequestDataCallback<UserDetailP> callback) {
        // Uses the same path as userInfo(), but the answer is read as a UserDetailP.
        HTTPCaller.post("/api/users/profile", params("uid", uid), UserDetailP.class, callback);
    }

    @Override
    public void giftList(RequestDataCallback<GiftP> callback) {
        HTTPCaller.post("/api/gifts/list", params(), GiftP.class, callback);
    }

    @Override
    public void giveGift(String uid, String giftId, RequestDataCallback<GiftP> callback) {
        HTTPCaller.post("/api/gifts/give", params("uid", uid, "gift_id", giftId), GiftP.class, callback);
    }

    @Override
    public void receivedGifts(RequestDataCallback<GiftP> callback) {
        HTTPCaller.post("/api/gifts/received", params(), GiftP.class, callback);
    }

    @Override
    public void rankList(String type, RequestDataCallback<RankP> callback) {
        // type goes to the server as given, and WealthRankWidget passes "wealth" or "charm".
        HTTPCaller.post("/api/rank", params("type", type), RankP.class, callback);
    }

    @Override
    public void follows(RequestDataCallback<RelationP> callback) {
        // A single request with no page fields, unlike greetings().
        HTTPCaller.post("/api/users/follows", params(), RelationP.class, callback);
    }

    @Override
    public void visitors(RequestDataCallback<RelationP> callback) {
        HTTPCaller.post("/api/users/visitors", params(), RelationP.class, callback);
    }

    @Override
    public void greetings(RelationP page, RequestDataCallback<RelationP> callback) {
        // Paged like the moments and wrapped with readCallback, since loading greetings marks them
        // read.
        HTTPCaller.post("/api/users/greetings", nextPage(page == null ? 0 : page.getCurrent_page()), RelationP.class, readCallback(callback));
    }

    @Override
    public void burnPhoto(RequestDataCallback<BurnPhotoP> callback) {
        HTTPCaller.post("/api/photos/burn", params(), BurnPhotoP.class, callback);
    }

    @Override
    public void findPeople(String kind, PeopleP page, RequestDataCallback<PeopleP> callback) {
        // kind is sent next to the page fields. For example, kind "nearby" after page 2 asks for
        // current_page 3.
        HTTPCaller.post("/api/users/people", nextPage(page == null ? 0 : page.getCurrent_page(), "kind", kind),
                PeopleP.class, callback);
    }

    @Override
    public void userCondition(String ageMin, String ageMax, String city, RequestDataCallback<ConditionP> callback) {
        // A null value stays in the map as null.
        HTTPCaller.post("/api/users/conditions", params("age_min", ageMin, "age_max", ageMax, "city", city),
                ConditionP.class, callback);
    }

    @Override
    public void getAD(ADB.ADPosition position, RequestDataCallback<ADB> callback) {
        // position.name() sends the declared name of the constant.
        HTTPCaller.post("/api/ads/show", params("position", position.name()), ADB.class, callback);
    }

    @Override
    public void userInfo(String uid, RequestDataCallback<User> callback) {
        // Uses the same path as userDetail(), but the answer is read as a User.
        HTTPCaller.post("/api/users/profile", params("uid", uid), User.class, callback);
    }

    @Override
    public void unblackUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.post("/api/users/unblack", params("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void userMoments(String uid, MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback) {
        // The uid goes with the page fields, so each user's moments are paged separately.
        HTTPCaller.post("/api/moments/user", nextPage(page == null ? 0 : page.getCurrent_page(), "uid", uid),
                MomentDetailsP.class, callback);
    }

    @Override
    public void unreadCount(RequestDataCallback<UnreadP> callback) {
        HTTPCaller.post("/api/users/unread", params(), UnreadP.class, callback);
    }
}
