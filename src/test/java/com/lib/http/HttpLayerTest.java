/*
 * Robolectric tests that call HttpLoader's get and post against the server started by AppHost.
 * They check which code reaches the HttpCallback and which EventBus command numbers are posted.
 * Rec records the first answer, a success as 200 or an error with its code and cause, and await
 * polls until that answer has come. The expected codes are 201 for an empty path, a transport
 * failure or an unparsable body, 203 when offline (with event 3001), and the server's own code and
 * message for a refused request. A successful request parses the data into the callback's type and
 * posts event 3002.
 */
package com.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;

import io.reactivex.disposables.Disposable;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseCommonRemoteLoader through HttpLoader, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private AppHost host;
    /**
     * Command numbers of every EventBusUtils.Events seen while this test is registered, a new list
     * for each test.
     */
    private final List<Integer> events = new ArrayList<>();

    /** Records the answer; the type argument of the anonymous subclass is the data type. */
    abstract static class Rec<T> extends HttpCallback<T> {
        /**
         * Stays null until an answer comes, which is what await polls on.
         */
        Integer code;
        Throwable error;
        T data;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(int code, Throwable e) {
            this.code = code;
            error = e;
        }

        @Override
        public void onSuccess(T t) {
            // A success is recorded as 200, so every answer can be checked through code alone.
            code = 200;
            data = t;
        }

        /**
         * Returns this so a check can follow directly; if nothing arrives within about 5 s, code
         * stays null and the caller's unboxing or data access fails.
         */
        Rec<T> await() {
            until(() -> code != null);
            return this;
        }
    }

    @Subscribe
    public void onEvent(EventBusUtils.Events e) {
        // Collects the command number only.
        events.add(e.cmd);
    }

    @Before
    public void setUp() {
        host = new AppHost();
        // Registers after AppHost's constructor, which nulls the default bus instance; registering
        // first would subscribe to a bus the app no longer posts to.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before the server stops so no late event is recorded against this test.
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    /** Idles the main looper until done (at most 5 s): HTTP answers arrive from RxJava io threads. */
    public static void until(BooleanSupplier done) {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s; the condition is checked
        // before each round, so a condition that already holds costs no sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        // One last idle so main-thread callbacks queued after the last check still run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void earlyChecks_emptyPath201_noNetwork203AndEvent3001() {
        // The empty path is rejected before any request goes out, so code is already 201 with no
        // await.
        Rec<String> empty = new Rec<String>() {};
        HttpLoader.getInstance().post("", null, empty);
        assertEquals(201, (int) empty.code);

        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives 203 at once, and event 3001 is posted.
        shadowOf(cm).setActiveNetworkInfo(null);
        Rec<String> offline = new Rec<String>() {};
        HttpLoader.getInstance().get("v1/user/get-url", null, offline);
        assertEquals(203, (int) offline.code);
        assertTrue(events.contains(3001));
    }

    @Test
    public void okAnswer_dataParsedIntoTheCallbacksType() {
        // The anonymous subclass keeps AuthAgreementResp as its type argument, and the answer's
        // data is parsed into that type.
        Rec<AuthAgreementResp> typed = new Rec<AuthAgreementResp>() {};
        HttpLoader.getInstance().get("/v1/user/get-url", null, typed);
        assertTrue(typed.await().data.getUser_protocol().endsWith("h5/user_protocol"));

        Rec<String> text = new Rec<String>() {};
        // A leading slash is optional; with String as the type, the data arrives as the raw JSON
        // text.
        HttpLoader.getInstance().get("v1/user/get-url", null, text);
        assertTrue(text.await().data.contains("\"privacy_policy\""));
        assertTrue(events.contains(3002));
    }

    @Test
    public void notOkAnswer_givesTheServersCodeAndMessage() {
        // The user exists, but the password sent differs, so the server answers 400 and its
        // message becomes the Throwable's message.
        host.server.store.addUser("13800000002", "123456");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000002");
        params.put("password", "654321");
        Rec<Object> login = new Rec<Object>() {};
        HttpLoader.getInstance().post("/v1/user/login-by-pwd", params, login);
        assertEquals(400, (int) login.await().code);
        assertEquals("手机号或密码错误", login.error.getMessage());
    }

    @Test
    public void transportAndParseFailures_give201() throws Exception {
        Rec<String> html = new Rec<String>() {};
        // This path answers with a page that does not parse as the expected JSON, which gives 201.
        HttpLoader.getInstance().get("h5/user_protocol", null, html);
        assertEquals(201, (int) html.await().code);

        int closed;
        // The socket binds a free port and is closed when the try ends, so nothing listens there
        // and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The test expects the next request to take its host from the api.host property.
        System.setProperty("api.host", "http://127.0.0.1:" + closed + "/");
        Rec<String> down = new Rec<String>() {};
        HttpLoader.getInstance().get("v1/user/get-url", null, down);
        assertEquals(201, (int) down.await().code);
    }

    @Test
    public void expiredToken_signsOutToTheLoginScreen() {
        // The server rejects this token; the layer must sign out and open the login screen instead
        // of answering the callback.
        UserInfoManager.saveToken("bogus");
        Rec<Object> info = new Rec<Object>() {};
        HttpLoader.getInstance().post("/v1/mine/user-info", null, info);
        // Waits on the session rather than on await, because the callback is expected to stay
        // silent.
        until(() -> !CheckUtils.hasLogin());

        assertFalse(CheckUtils.hasLogin());
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(info.code);
    }
}
