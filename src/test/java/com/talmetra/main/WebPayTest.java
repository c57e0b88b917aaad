package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.controller.ApiController;
import com.app.model.protocol.bean.NotifiesItemB;
import com.talmetra.main.activity.DialogActivity;
import com.talmetra.main.activity.VipActivity;
import com.talmetra.main.activity.WebActivity;
import com.talmetra.main.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The web screens (their WebView loads nothing here: the test fetches the page and plays the WebView's part), pay screens and VIP. */
public class WebPayTest extends AppTest {

    private static <T extends Activity> T opened(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WebView webView(Activity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.widget_web)).getChildAt(0);
    }

    /** Fetches the page the WebView was given and hands its title to the WebView's client. */
    private static String showPage(WebView view) throws Exception {
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.replaceAll(".*<title>(.*)</title>.*", "$1"));
            return html;
        }
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_top_center)).getText().toString();
    }

    @Test
    public void theLoveShowPageShowsWithItsTitleAndBackWalksItsHistory() throws Exception {
        new MAFunctionRouterImpl().openWebView("/m/love_stories");
        WebActivity web = opened(WebActivity.class);
        WebView view = webView(web);
        assertEquals(backend.url() + "/m/love_stories", shadowOf(view).getLastLoadedUrl());
        assertTrue(showPage(view).contains("附近的她"));
        assertEquals("爱情故事", title(web));
        shadowOf(view).pushEntryToHistory("a");
        shadowOf(view).pushEntryToHistory("b");
        click(web, R.id.view_top_left);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web, R.id.view_top_left);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aFailedPageShowsTheErrorViewAndRetryReloads() {
        new MAFunctionRouterImpl().openWebView("/m/love_stories");
        WebActivity web = opened(WebActivity.class);
        WebView view = webView(web);
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", "");
        assertEquals(View.VISIBLE, web.findViewById(R.id.network_error).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.widget_web).getVisibility());
        click(web, R.id.btn_network_error);
        assertEquals(View.GONE, web.findViewById(R.id.network_error).getVisibility());
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void theNewWebScreenShowsThePrivacyPageAndClosesAfterARetry() throws Exception {
        ApiController.getInstance().getRouter().openWeb("/m/product_channels/privacy/talmetra", true);
        com.torvedor.meet.activity.WebActivity web = opened(com.torvedor.meet.activity.WebActivity.class);
        WebView view = webView(web);
        assertTrue(showPage(view).contains("不会出售您的个人信息"));
        assertEquals("隐私政策", title(web));
        ShadowWebView page = shadowOf(view);
        page.getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", "");
        click(web, R.id.btn_network_error);
        page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window."));
        click(web, R.id.view_top_right);
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePayFailedDialogShowsTheStoredNoticeAndOkOpensItsPage() {
        NotifiesItemB item = new NotifiesItemB();
        item.setDesc("会员未开通");
        item.setUrl("/m/love_stories");
        ApiController.getInstance().setTempData("payfaild", item);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        assertEquals("支付失败", ((TextView) dialog.findViewById(R.id.tv_payfaild_title)).getText().toString());
        assertEquals("会员未开通", ((TextView) dialog.findViewById(R.id.tv_payfaild_des)).getText().toString());
        click(dialog, R.id.btn_pay_ok);
        assertTrue(dialog.isFinishing());
        WebActivity web = next(dialog, WebActivity.class);
        assertEquals(backend.url() + "/m/love_stories", shadowOf(webView(web)).getLastLoadedUrl());

        // The stored notice was taken: a second dialog has no page, and ok only closes it.
        DialogActivity again = Robolectric.buildActivity(DialogActivity.class).setup().get();
        click(again, R.id.btn_pay_ok);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void vipButtonsTakeAPictureThatBecomesTheAvatar() throws Exception {
        server.Account account = loggedIn("Vera");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        click(vip, R.id.btn_present_vip_avatar_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(vip).getNextStartedActivityForResult().intent.getAction());
        click(vip, R.id.btn_present_vip_avatar_from_album);
        ShadowActivity.IntentForResult pick = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(vip.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(vip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("头像上传成功");
        assertTrue(account.avatarUrl.startsWith(backend.url() + "/uploads/"));
    }

    @Test
    public void aWeChatPayAnswerReportsNotPaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("wx_type", 5);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
