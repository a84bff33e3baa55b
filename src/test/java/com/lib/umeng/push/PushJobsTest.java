/*
 * Robolectric tests of the app's push wiring through the push SDK. Each test restarts the app as a
 * new process would: it clears the push agent singleton and runs Application.onCreate again. With
 * a session, the agent must carry an alias that is the MD5 hex of the session token, with alias
 * type bbzj. A notification message then raises the message tab's badge and shows the app's own
 * layout, and a tap opens the main screen on that tab. Without a session there is no alias and a
 * tap opens login. A custom message is toasted and reported to the tracker.
 */
package com.lib.umeng.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.ui.SplashActicity;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Job 65: push registration under the user's alias, the app's notification, and a tap on it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private AppHost host;
    /**
     * The server's data store, used to add users, babies and posts directly.
     */
    private Store store;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The app's process starts (the push agent is made anew, as in a new process). */
    private PushAgent startTheApp() {
        // Clearing the static instance makes getInstance build a new agent, so the registration in
        // onCreate is checked afresh rather than one left by an earlier test.
        ReflectionHelpers.setStaticField(PushAgent.class, "sInstance", null);
        host.app.onCreate();
        // Runs the work onCreate posted to the main thread before the agent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return PushAgent.getInstance(host.app);
    }

    /**
     * The body is inserted without quoting, so it must already be JSON text; the message id is
     * always m1.
     */
    private static UMessage message(String body) throws Exception {
        return new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":" + body + "}"));
    }

    /** The message tab's unread badge. */
    private static String badge(MainActivity main) {
        // Child 3 of the bottom tab layout is the message tab, and its child 1 is the badge; a
        // hidden badge reads as "".
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(com.zalsafen.babyfamily.R.id.bottom_tl)).getChildAt(3);
        return tab.getChildAt(1).getVisibility() == View.VISIBLE ? ((TextView) tab.getChildAt(1)).getText().toString() : "";
    }

    @Test
    public void job65_registersUnderTheUsersAlias_notifies_andATapOpensTheMessages() throws Exception {
        Store.Row me = host.signIn("13800000066");
        Store.Row baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        Store.Row wife = store.addUser("13800000067", "123456");
        // A second user joined to the same baby, whose comment lands on the first user's post.
        store.join(baby, wife, "2", "妈妈", 2);
        Store.Row dynamic = store.addDynamic(baby, me, new Store.Row().with("content", "第一次翻身"));
        PushAgent agent = startTheApp();
        // The expected alias: %032x on a positive BigInteger gives 32 lowercase hex digits with
        // leading zeros kept, so a digest starting with byte 0x0a reads "0a…", not "a…".
        byte[] md5 = MessageDigest.getInstance("MD5").digest(UserInfoManager.getToken().getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), agent.getAlias());
        assertEquals("bbzj", agent.getAliasType());
        MainActivity main = host.start(MainActivity.class, null);
        // No badge before any push.
        assertEquals("", badge(main));

        // the mother comments from her phone; the server pushes it, the SDK hands it to the app
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.url() + "v1/space/comment").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The comment is sent with the second user's own session token.
        c.setRequestProperty("token", store.login(wife));
        try (OutputStream out = c.getOutputStream()) {
            // The form body names the post by its relation_id.
            out.write(("relation_id=" + dynamic.s("relation_id") + "&content=真棒").getBytes(StandardCharsets.UTF_8));
        }
        // 200 shows that the server took the comment before the push is simulated.
        assertEquals(200, c.getResponseCode());
        UMessage msg = message("{\"title\":\"宝宝家\",\"text\":\"妈妈评论了你的动态：真棒\",\"ticker\":\"新消息\",\"after_open\":\"go_app\"}");
        // Hands the message to the SDK's handler as if it had arrived.
        agent.getMessageHandler().dealWithNotificationMessage(host.app, msg);
        // Lets the app's handling and any request it makes finish before the badge is read.
        host.settle(main, 0);
        assertEquals("1", badge(main));
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("1", shown.getChannelId()); // with sound, as the settings say
        assertNotNull(manager.getNotificationChannel("1").getSound());
        // Inflates the notification's RemoteViews so its title and content texts can be read.
        View custom = shown.contentView.apply(host.app, null);
        assertEquals("宝宝家", ((TextView) custom.findViewById(R.id.title)).getText().toString());
        assertEquals("妈妈评论了你的动态：真棒", ((TextView) custom.findViewById(R.id.content)).getText().toString());

        // The tap must switch the main screen's pager to item 3, the message tab.
        agent.getNotificationClickHandler().handleMessage(host.app, msg);
        host.settle(main, 0);
        assertEquals(3, ((ViewPager) main.findViewById(com.zalsafen.babyfamily.R.id.viewPager)).getCurrentItem());
        // the SDK's launch of the app (the launcher's screen), then the main screen (the latest first)
        assertEquals(MainActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SplashActicity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutASession_noAlias_aTapOpensLogin_andACustomMessageIsToastedAndTracked() throws Exception {
        // No session was set up, so registration leaves no alias.
        PushAgent agent = startTheApp();
        assertNull(agent.getAlias());
        // A tap with no session starts login, and the SDK's own launch comes back second.
        agent.getNotificationClickHandler().handleMessage(host.app, message("{\"title\":\"宝宝家\",\"text\":\"新消息\"}"));
        assertEquals(LoginActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SplashActicity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

        UMessage custom = message("{\"custom\":\"宝宝今天打疫苗\"}");
        // Idle runs the toast the handler posts to the main thread.
        agent.getMessageHandler().dealWithCustomMessage(host.app, custom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宝宝今天打疫苗", ShadowToast.getTextOfLatestToast());
        // The tracker's clicked record must hold this exact message.
        assertTrue(UTrack.getInstance(host.app).clicked.contains(custom));
    }
}
