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

    /** The love Q&A's question categories and the logged-in user's chosen questions. */
    void getMyQuestions(RequestDataCallback<YfQuestionP> callback);

    void getCategoryQuestions(int categoryId, RequestDataCallback<YfQuestionP> callback);

    /** answers: "id:option,..." (YFZSUtil.answers), the chosen questions with the expected options. */
    void saveQuestions(String answers, RequestDataCallback<GeneralResultP> callback);

    /** The questions the user chose, to be answered. */
    void getUserQuestions(String uid, RequestDataCallback<YfQuestionP> callback);

    void answerQuestions(String uid, String answers, RequestDataCallback<GeneralResultP> callback);

    /** The score of the logged-in user's answers to the user's questions, with both answers per question. */
    void getYfScore(String uid, RequestDataCallback<YfQuestionP> callback);

    void getChat(String uid, RequestDataCallback<ChatP> callback);

    void sendChat(String uid, String content, RequestDataCallback<ChatP> callback);

    void throwBottle(String content, RequestDataCallback<GeneralResultP> callback);

    void pickBottle(RequestDataCallback<BottleP> callback);
}
