/*
 * Sends one form-encoded POST per call on a new thread named after the path, then delivers the
 * parsed answer to the callback through the main-thread Handler. The answer is null on any
 * failure. post reads the network flag, base address, session id and app session from RuntimeData
 * on the calling thread. The worker thread builds the body from params plus those ids, reads the
 * whole response and parses it with fastjson into cls. After the callback runs, an ErrorSession
 * answer for the still-current session is turned into a logout in RuntimeData.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts form parameters to the server off the main thread and hands the JSON answer, parsed into
 * the protocol class, to the callback on the main thread.
 */
public class HTTPCaller {
    /**
     * Every result goes through this Handler, so dataCallback always runs on the main thread and
     * always after post has returned.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(final String path, final Map<String, String> params, final Class<T> cls,
                                final RequestDataCallback<T> callback) {
        final RuntimeData runtime = RuntimeData.getInstance();
        if (!runtime.isNetUsable) {
            // Even with the network down, the null result is posted rather than given at once, so
            // callers never receive the callback from inside post.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The prompt shows only for a callback that is not quiet, and only when the
                    // current screen is a CoreActivity.
                    if (callback != null && !callback.quiet && runtime.getCurrentActivity() instanceof CoreActivity) {
                        ((CoreActivity) runtime.getCurrentActivity()).netUnablePrompt();
                    }
                    if (callback != null) callback.dataCallback(null);
                }
            });
            return;
        }
        // These are read on the caller's thread; session is kept so it can be compared with
        // RuntimeData when the answer arrives.
        final String url = runtime.getAppConfig().urls + path;
        final String session = runtime.getSid();
        final String appSession = runtime.getAppSession();
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // The ids go into the caller's own map and replace any sid or app_session
                    // entries it already held.
                    if (session != null) params.put("sid", session);
                    if (appSession != null) params.put("app_session", appSession);
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Entries with null values are left out, and keys and values are
                        // URL-encoded as UTF-8, so a=1 and b=x y give a body such as a=1&b=x+y.
                        if (e.getValue() == null) continue;
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 10 seconds; a timeout throws, and
                    // the result becomes null.
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // For an HTTP error status getInputStream throws, so such answers also end as
                    // null.
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                        // SupportNonPublicField lets fastjson fill private fields that have no
                        // setter, which many protocol classes rely on.
                        result = JSON.parseObject(buf.toString("UTF-8"), cls, Feature.SupportNonPublicField);
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure, from encoding through parsing, ends as a null result for the
                    // callback.
                    result = null;
                }
                final T r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback sees the answer before the session is cleared below.
                        if (callback != null) callback.dataCallback(r);
                        // The session ended on the server (logged in elsewhere, written off): the login screen opens, once.
                        if (r instanceof BaseProtocol && ((BaseProtocol) r).getError() == BaseProtocol.Error.ErrorSession.getValue()
                                && session != null && session.equals(runtime.getSid())) {
                            // The comparison with the session that was sent means an answer for an
                            // older session leaves a newer login alone. After setSid(null), later
                            // failing answers no longer match.
                            runtime.setSid(null);
                            runtime.setLoginStatus(false);
                            // Posts the Integer 3 on the default EventBus for its subscribers.
                            EventBus.getDefault().post(3);
                        }
                    }
                });
            }
        }, "http " + path).start();
    }
}
