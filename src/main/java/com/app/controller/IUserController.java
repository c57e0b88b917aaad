/*
 * Declares every server request that the user side of the app makes. Each call is asynchronous and
 * answers through a RequestDataCallback with a protocol object whose isErrorNone() reports
 * success. UserControllerImpl sends each one as a single POST. The login-style calls keep the
 * session on success, the profile updates refresh the stored user, and the paged calls take the
 * last page received, or null for the first.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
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

import java.util.Map;

/**
 * The user's requests to the server.
 */
public interface IUserController {
    /**
     * On success the session is kept, as after login(), and sex is sent as its number.
     */
    void register(String phone, String password, String nickname, int sex, RequestDataCallback<UserDetailP> callback);

    /**
     * On success the session is stored before this callback runs.
     */
    void login(String phone, String password, RequestDataCallback<UserDetailP> callback);

    void findPassword(String phone, RequestDataCallback<GeneralResultP> callback);

    /**
     * path is a local file, read and sent inside the request, and on success the stored profile is
     * replaced by the answer.
     */
    void uploadAvatar(String path, RequestDataCallback<UserDetailP> callback);

    /**
     * On success the stored profile is replaced by the answer while keeping the current session
     * id.
     */
    void updateProfile(int age, String city, String monologue, RequestDataCallback<UserDetailP> callback);

    /**
     * seconds is the length of the recording, sent as the duration field.
     */
    void uploadVoice(String path, int seconds, RequestDataCallback<UserDetailP> callback);

    /**
     * Logs in with the given code instead of a password, and success keeps the session as login()
     * does.
     */
    void weChatLogin(String code, RequestDataCallback<UserDetailP> callback);

    void reportClientStatus(String status, RequestDataCallback<GeneralResultP> callback);

    void updateLocation(double latitude, double longitude, RequestDataCallback<GeneralResultP> callback);

    void getAgreement(String type, RequestDataCallback<UserAgreement> callback);

    /**
     * Makes no request and returns the profile kept locally, which may be null when nobody is
     * logged in.
     */
    UserDetailP getCurrentLocalUser();

    void getAccount(RequestDataCallback<UserAccountP> callback);

    /** The server sends a code to the phone number. */
    void getBindCode(String phone, RequestDataCallback<GeneralResultP> callback);

    /**
     * code is the one that getBindCode() sent to the same phone.
     */
    void bindPhone(String phone, String code, RequestDataCallback<UserAccountP> callback);

    /** Ends the session; the password confirms it. */
    void logOff(String password, RequestDataCallback<GeneralResultP> callback);

    /** Closes the account for good. */
    void writeOff(RequestDataCallback<GeneralResultP> callback);

    /** categoryId 0: my chosen questions. */
    void getQuestions(int categoryId, RequestDataCallback<YfQuestionP> callback);

    void saveQuestions(String answers, RequestDataCallback<GeneralResultP> callback);

    void answerQuestions(String uid, String answers, RequestDataCallback<GeneralResultP> callback);

    /**
     * The answer carries the questions with my answer and the expected one as option indexes,
     * which is how YfcheckAnsswerWidget reads them.
     */
    void getYfScore(String uid, RequestDataCallback<YfQuestionP> callback);

    /**
     * Sends a message, and success makes the main screen ask for its unread count again.
     */
    void chat(String uid, String content, RequestDataCallback<ChatP> callback);

    /**
     * Throws a bottle with the text, and pickBottle() is where other users get bottles.
     */
    void throwBottle(String content, RequestDataCallback<GeneralResultP> callback);

    /** A bottle another user threw, as the chat with its thrower. */
    void pickBottle(RequestDataCallback<ChatP> callback);

    /** The feed's page after the given one (null: the first). */
    void momentDetailsNext(MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback);

    /** The user's own moments, the page after the given one. */
    void momentUsers(MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback);

    void momentDeleteOne(String feedId, RequestDataCallback<GeneralResultP> callback);

    void momentLike(String feedId, RequestDataCallback<GeneralResultP> callback);

    /**
     * Removes my like from the moment.
     */
    void momentunLike(String feedId, RequestDataCallback<GeneralResultP> callback);

    /** Who liked the moment, the page after the given one. */
    void momentLikeUserAll(String feedId, MomentLikeUserP page, RequestDataCallback<MomentLikeUserP> callback);

    /** Publishes the text and uploads the images (file paths); extra fields may be null. */
    void momentWrite(MoMentDetalsB moment, Map<String, String> extra, RequestDataCallback<MomentInfoP> callback);

    /**
     * Success records today for this user, and isGreetToday() reads that record.
     */
    void greet(String uid, String message, RequestDataCallback<GreetP> callback);

    /** Whether the user was greeted today from this device. */
    boolean isGreetToday(String uid);

    /**
     * Follows the user, and follows() is where followed users come back.
     */
    void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

    /**
     * Blocks the user, and unblackUser() undoes it.
     */
    void blackUser(String uid, RequestDataCallback<GeneralResultP> callback);

    /**
     * type is sent as a decimal string, and reason and phone are sent unchanged.
     */
    void reportUser(String uid, int type, String reason, String phone, RequestDataCallback<GeneralResultP> callback);

    /** The user's profile with his photos. */
    void userDetail(String uid, RequestDataCallback<UserDetailP> callback);

    /** The shop's gifts and my coins. */
    void giftList(RequestDataCallback<GiftP> callback);

    /** Sends one gift, paid from my coins; the answer holds the coins left. */
    void giveGift(String uid, String giftId, RequestDataCallback<GiftP> callback);

    void receivedGifts(RequestDataCallback<GiftP> callback);

    /** The rank of the given type: "wealth" (gifts given) or "charm" (gifts received). */
    void rankList(String type, RequestDataCallback<RankP> callback);

    /** The users I follow. */
    void follows(RequestDataCallback<RelationP> callback);

    /** Who opened my profile, each with his last visit. */
    void visitors(RequestDataCallback<RelationP> callback);

    /** The greetings I received, the page after the given one; loading them marks them read. */
    void greetings(RelationP page, RequestDataCallback<RelationP> callback);

    /** The oldest private photo sent to me that I have not viewed; the server burns it. */
    void burnPhoto(RequestDataCallback<BurnPhotoP> callback);

    /** The page after the given one (null: the first) of the users of a kind: online, search, fate, nearby or shake. */
    void findPeople(String kind, PeopleP page, RequestDataCallback<PeopleP> callback);

    /** My partner conditions; given values (not null) are saved first. */
    void userCondition(String ageMin, String ageMax, String city, RequestDataCallback<ConditionP> callback);

    /**
     * position is sent by the name of its enum constant.
     */
    void getAD(ADB.ADPosition position, RequestDataCallback<ADB> callback);

    /** A user's profile with my follow and block state. */
    void userInfo(String uid, RequestDataCallback<User> callback);

    /**
     * Reverses blackUser().
     */
    void unblackUser(String uid, RequestDataCallback<GeneralResultP> callback);

    /** A user's moments: the page after the given one (null: the first). */
    void userMoments(String uid, MomentDetailsP page, RequestDataCallback<MomentDetailsP> callback);

    /** How many greetings and chat messages I have not read. */
    void unreadCount(RequestDataCallback<UnreadP> callback);
}
