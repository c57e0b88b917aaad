package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.YfQuestionP;
import com.app.model.protocol.bean.UserAgreement;

/**
 * The user's requests to the server.
 */
public interface IUserController {
    void register(String phone, String password, String nickname, int sex, RequestDataCallback<UserDetailP> callback);

    void login(String phone, String password, RequestDataCallback<UserDetailP> callback);

    void findPassword(String phone, RequestDataCallback<GeneralResultP> callback);

    void uploadAvatar(String path, RequestDataCallback<UserDetailP> callback);

    void updateProfile(int age, String city, String monologue, RequestDataCallback<UserDetailP> callback);

    void uploadVoice(String path, int seconds, RequestDataCallback<UserDetailP> callback);

    void weChatLogin(String code, RequestDataCallback<UserDetailP> callback);

    void reportClientStatus(String status, RequestDataCallback<GeneralResultP> callback);

    void updateLocation(double latitude, double longitude, RequestDataCallback<GeneralResultP> callback);

    void getAgreement(String type, RequestDataCallback<UserAgreement> callback);

    UserDetailP getCurrentLocalUser();

    /** The love Q&A's categories with the questions of one, or for 0 the logged-in user's chosen ones. */
    void getQuestions(int categoryId, RequestDataCallback<YfQuestionP> callback);

    /** answers: "id:option,..." (YFZSUtil.answers). */
    void saveQuestions(String answers, RequestDataCallback<GeneralResultP> callback);

    void answerQuestions(String uid, String answers, RequestDataCallback<GeneralResultP> callback);

    /** The user's questions with the logged-in user's answers, the expected ones and the score once answered. */
    void getYfScore(String uid, RequestDataCallback<YfQuestionP> callback);

    /** The conversation with the user, after sending content unless it is empty. */
    void chat(String uid, String content, RequestDataCallback<ChatP> callback);

    void throwBottle(String content, RequestDataCallback<GeneralResultP> callback);

    void pickBottle(RequestDataCallback<BottleP> callback);
}
