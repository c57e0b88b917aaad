/*
 * Covers registration, login and password recovery end to end against the in-process backend. A
 * registration opens the avatar upload, then the profile answers, then the voice greeting, then
 * the main screen. Each test follows that chain with next and checks the account on the server
 * after each step. answerPicture plays the part of the album or camera app and of the crop screen
 * for the avatar step, and writeImage makes the picture they return.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.app.activity.CropActivity;
import com.talmetra.main.activity.ForgotPassWordActivity;
import com.talmetra.main.activity.HelloVoiceActivity;
import com.talmetra.main.activity.LoginActivity;
import com.talmetra.main.activity.RegAnswerActivity;
import com.talmetra.main.activity.RegisterActivity;
import com.talmetra.main.activity.UploadavatarActivity;
import com.torvedor.meet.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import server.Account;

public class AccountsTest extends AppTest {

    /**
     * Fills the form with the shared test password and waits until the screen closes after a
     * successful registration.
     */
    private RegisterActivity register(String nickname, String phone) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_nickname, nickname);
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        return reg;
    }

    /** Answers the picture request the screen made with a picture file, as the album or camera app would. */
    private static void answerPicture(UploadavatarActivity screen, File picture) throws IOException {
        // The request of the screen decides the branch. A camera request is answered by writing
        // into the uri it passed as EXTRA_OUTPUT, with an empty result intent. An album request is
        // answered with the file uri of the picture as data, so picture may be null only for the
        // camera.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            // The camera branch ignores picture and writes its own image, which is why the skip
            // test passes null.
            File taken = writeImage(new File(screen.getCacheDir(), "taken.png"));
            try (OutputStream out = screen.getContentResolver().openOutputStream(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(taken.toPath()));
            }
        } else {
            result.setData(Uri.fromFile(picture));
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Accepting the picture makes the screen ask for a crop, so that request is taken next and
        // answered by a real CropActivity built from its intent.
        ShadowActivity.IntentForResult cropRequest = shadowOf(screen).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest.intent).setup().get();
        // The top-right button confirms the crop and closes the crop screen with its result.
        click(crop, R.id.view_top_right);
        assertTrue(crop.isFinishing());
        // The result code and intent of the crop screen are handed back, as the system would do.
        shadowOf(screen).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static File writeImage(File file) throws IOException {
        // The parent directory may not exist yet, and ImageIO cannot write into a missing one.
        file.getParentFile().mkdirs();
        // A blank 300 by 200 RGB image is enough, since only its upload is checked.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void registerWalksThroughAvatarProfileAndVoice() throws IOException {
        // A fresh number for each run: for example, a nanoTime ending in 42 gives 0042 as its last
        // four digits.
        String phone = String.format("1380000%04d", System.nanoTime() % 10000);
        RegisterActivity reg = register("Alice", phone);
        Account account = backendAccount(phone);

        UploadavatarActivity upload = next(reg, UploadavatarActivity.class);
        click(upload, R.id.btn_album);
        answerPicture(upload, writeImage(new File(upload.getCacheDir(), "picked.png")));
        waitFor(upload::isFinishing);
        // The avatar URL the server stores must point under its own uploads path.
        assertTrue(account.avatarUrl.startsWith(backend.url() + "/uploads/"));

        RegAnswerActivity answer = next(upload, RegAnswerActivity.class);
        type(answer, R.id.et_age, "26");
        type(answer, R.id.et_city, "杭州");
        click(answer, R.id.view_top_right);
        waitFor(answer::isFinishing);
        // The age typed as text is stored as the number 26.
        assertEquals(26, account.age);
        assertEquals("杭州", account.city);

        HelloVoiceActivity voice = next(answer, HelloVoiceActivity.class);
        Button right = voice.findViewById(R.id.view_top_right);
        // Before any recording the right button reads as skip. After two taps on record it reads
        // as save.
        assertEquals("跳过", right.getText().toString());
        click(voice, R.id.btn_record);
        click(voice, R.id.btn_record);
        assertEquals("保存", right.getText().toString());
        right.performClick();
        waitFor(voice::isFinishing);
        // Saving sends the recording, so the server holds a length above zero.
        assertTrue(account.voiceSeconds > 0);
        next(voice, MainActivity.class);
    }

    @Test
    public void everyRegistrationStepCanBeSkipped() throws IOException {
        String phone = String.format("1370000%04d", System.nanoTime() % 10000);
        RegisterActivity reg = register("Bob", phone);
        UploadavatarActivity upload = next(reg, UploadavatarActivity.class);
        click(upload, R.id.btn_camera);
        // With the camera there is no file to pick, and answerPicture writes the taken image
        // itself.
        answerPicture(upload, null);
        waitFor(upload::isFinishing);
        assertFalse(backendAccount(phone).avatarUrl.isEmpty());
        RegAnswerActivity answer = next(upload, RegAnswerActivity.class);
        // The top-left button leaves the profile step without answers and still moves on.
        click(answer, R.id.view_top_left);
        HelloVoiceActivity voice = next(answer, HelloVoiceActivity.class);
        // Skipping the voice step still opens the main screen, and the server keeps a length of
        // zero.
        click(voice, R.id.view_top_right);
        next(voice, MainActivity.class);
        assertEquals(0, backendAccount(phone).voiceSeconds);
    }

    @Test
    public void registrationRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_nickname, "Carol");
        // The phone belongs to an existing account, but the first refusal must be the password
        // length. Only once the password is valid does the duplicate phone get refused.
        type(reg, R.id.et_phone, newAccount("Taken"));
        type(reg, R.id.et_password, "123");
        click(reg, R.id.btn_register);
        waitForToast("密码至少6位");
        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.btn_register);
        waitForToast("该手机号已注册");
        // A refused registration leaves the form open for another try.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginWithAccountAndPassword() {
        String phone = newAccount("Dave");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are refused before any password check.
        click(login, R.id.btn_login);
        waitForToast("请输入手机号和密码");
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // A successful login leaves the runtime login status set.
        assertTrue(com.app.model.RuntimeData.getInstance().getLoginStatus());
    }

    @Test
    public void loginLinksOpenRegisterAndRecovery() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot);
        next(login, ForgotPassWordActivity.class);
        // The recovery screen opens on top, so login stays open; register replaces login, which
        // therefore finishes.
        assertFalse(login.isFinishing());
        click(login, R.id.tv_register);
        next(login, RegisterActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordGivesANewPasswordToLogInWith() {
        ForgotPassWordActivity forgot = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        click(forgot, R.id.btn_submit);
        waitForToast("请输入手机号");
        // A well-formed number that no account has, so the unknown-phone refusal shows.
        type(forgot, R.id.et_phone, "10000000000");
        click(forgot, R.id.btn_submit);
        waitForToast("该手机号未注册");
        String phone = newAccount("Eve");
        type(forgot, R.id.et_phone, phone);
        click(forgot, R.id.btn_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("重置密码的短信已发送到 " + phone));
        // The greedy match removes everything up to the last full-width colon and leaves the new
        // password the toast shows.
        String shown = ShadowToast.getTextOfLatestToast().replaceAll(".*：", "");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // The new password has replaced the old one, which is now refused.
        waitForToast("手机号或密码错误");
        type(login, R.id.et_password, shown);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
    }

    private static Account backendAccount(String phone) {
        return backend.accountByPhone(phone);
    }
}
