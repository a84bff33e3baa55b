/*
 * Covers signing in from LoginActivity by password, SMS code and third-party accounts, plus the
 * service pages and losing a session. It also holds the static helpers (login, type, click) that
 * the other login tests import. Each test seeds the stub server's Store, launches from Splash, and
 * takes each opened activity from host.next(). It then checks both the screens and the server's
 * state, such as tokens, codes and users. Third-party sign-in depends on packages installed
 * through Robolectric's package-manager shadow and on the WEIXIN and SINA values in the
 * "umeng_socialize_standin" preferences.
 */
package com.zalsafen.babyfamily.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.lib.baseui.ui.html.HtmlAct;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.bindphone.BindPhoneActivity;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 2-5, 8 and 9: signing in on LoginActivity (reached from Splash), and losing the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private AppHost host;
    private Store store;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        // Clearing the first-launch flag makes Splash go on to the login screen, which login(host)
        // asserts.
        PreferencesUtils.getInstance().putBoolean("setting_first_launcher", false);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity login() throws Exception {
        return login(host);
    }

    /** Splash, then the login screen: a later launch without a token. */
    static Activity login(AppHost host) throws Exception {
        // Set again here because other test classes call this helper without going through this
        // class's setUp.
        PreferencesUtils.getInstance().putBoolean("setting_first_launcher", false);
        host.launch();
        // With no saved token, the activity Splash opens must be LoginActivity.
        Activity login = host.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /**
     * setText replaces the whole field in one edit, unlike the character-by-character append used
     * in job 2.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Every click in these tests goes through here, so repeated clicks on one button, as in the
     * rules tests, are each handled rather than dropped.
     */
    static void click(AppHost host, Activity a, int id) {
        a.findViewById(id).performClick();
        host.settle(a, 600); // past the repeat-click guard
    }

    /** The device has the platform's app installed. */
    private void install(String pkg) {
        // Registering the package with Robolectric's package manager makes the app see that
        // platform's app as installed. Without it, the QQ button shows the not-installed toast, as
        // the last check in the rules test expects.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(host.app.getPackageManager()).installPackage(info);
    }

    private void assertSignedInAs(Store.Row user, Activity next, boolean hasBaby) {
        assertTrue(next instanceof MainActivity);
        // The default is the opposite of the expected value, so a missing extra fails the check:
        // for hasBaby true, a missing extra reads false.
        assertEquals(hasBaby, next.getIntent().getBooleanExtra("key_boolean", !hasBaby));
        // The token the app saved locally must map, in the server's token table, to this user's
        // id.
        assertEquals(user.s("userId"), store.tokens.get(UserInfoManager.getToken()));
    }

    @Test
    public void job2_passwordLogin_savesTokenAndOpensMain() throws Exception {
        Store.Row user = store.addUser("13800000002", "abc123");
        store.addBaby(user, "豆豆", "1", "20200101", "1", "爸爸");
        Activity login = login();
        type(login, R.id.input_password_et, "abc123");
        EditText phone = login.findViewById(R.id.input_phone_et);
        // Each append is a separate edit, as keystrokes would be, so the field's handling of each
        // typed character is exercised.
        for (char c : "138 0000 0002".toCharArray()) phone.append(String.valueOf(c)); // spaces typed go from the phone
        click(host, login, R.id.submit_tv);

        assertSignedInAs(user, host.next(), true);
        // The login screen closes once MainActivity opens.
        assertTrue(login.isFinishing());
    }

    @Test
    public void job3_codeLogin_withTheCodeTheServerSent() throws Exception {
        Store.Row user = store.addUser("13800000003", "abc123");
        Activity login = login();
        click(host, login, R.id.login_switch_tv);
        type(login, R.id.input_phone_et, "13800000003");
        click(host, login, R.id.get_verify_code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Right after sending, the send button is disabled so the code cannot be requested again
        // at once.
        assertFalse(login.findViewById(R.id.get_verify_code_btn).isEnabled());

        type(login, R.id.input_verify_code_et, store.smsCodes.get("13800000003"));
        click(host, login, R.id.submit_tv);
        assertSignedInAs(user, host.next(), false);
        // The server deletes the code once it has been used to sign in.
        assertNull(store.smsCodes.get("13800000003"));
    }

    @Test
    public void job4_thirdPartyLogin_knownIdentitySignsIn_newOneMustBindAPhone() throws Exception {
        // Both apps are installed, but only WeChat has an identity linked to a user: other_1 is
        // "wx_" plus the WEIXIN value "wxdevice1". So QQ leads to binding a phone, and WeChat
        // signs in.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        host.app.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE).edit()
                .putString("WEIXIN", "wxdevice1").commit();
        Store.Row user = store.addUser("13800000004", "abc123");
        user.put("other_1", "wx_wxdevice1");
        Activity login = login();

        click(host, login, R.id.login_by_qq_btn);
        Activity bind = host.next();
        assertTrue(bind instanceof BindPhoneActivity);
        // The bind screen gets a non-empty string extra, and no token is saved until a phone is
        // bound.
        assertFalse(bind.getIntent().getStringExtra("key_string").isEmpty());
        assertEquals("", UserInfoManager.getToken());

        // The login screen is still open under the bind screen, so its WeChat button can be
        // clicked directly.
        click(host, login, R.id.login_by_wechat_btn);
        assertSignedInAs(user, host.next(), false);
    }

    @Test
    public void job5_bindPhoneAfterThirdPartyLogin_makesTheAccountWithThatIdentity() throws Exception {
        install("com.sina.weibo");
        Activity login = login();
        click(host, login, R.id.login_by_sina_btn);
        Activity bind = host.next();
        type(bind, R.id.input_phone_et, "13800000005");
        click(host, bind, R.id.get_verify_code_btn);
        type(bind, R.id.input_verify_code_et, store.smsCodes.get("13800000005"));
        type(bind, R.id.input_password_et, "abc123");
        click(host, bind, R.id.submit_tv);

        // The Store started with no users, so its only row is the account the binding created.
        Store.Row user = store.users.values().iterator().next();
        assertEquals("13800000005", user.s("phone"));
        // The new account's other_2 holds the SINA value from the same preferences, linking the
        // Weibo identity to it.
        assertEquals(host.app.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE)
                .getString("SINA", null), user.s("other_2"));
        assertSignedInAs(user, host.next(), false);
        // Completing the binding closes both the bind screen and the login screen beneath it.
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void job8_agreementAndPrivacyPages_openWithTheServersAddresses() throws Exception {
        Activity login = login();
        click(host, login, R.id.service_terms_tv);
        Activity page = host.next();
        assertTrue(page instanceof HtmlAct);
        WebView web = page.findViewById(R.id.base_html_web_view);
        // Page addresses are the stub server's base url plus a path, so they follow whichever
        // server the host runs.
        assertEquals(host.server.url() + "h5/user_protocol", shadowOf(web).getLastLoadedUrl());
        // The page's rendered view tree must include the agreement's title text.
        assertTrue(AppHost.tree(page.getWindow().getDecorView()).contains("用户服务条款"));

        click(host, login, R.id.tv_privacy_policy);
        web = host.next().findViewById(R.id.base_html_web_view);
        assertEquals(host.server.url() + "h5/privacy_policy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void job9_expiredToken_sendsBackToLoginAndClearsTheSession() throws Exception {
        // store.login issues a server token for the user, which is saved as the app's session
        // before launch.
        UserInfoManager.saveToken(store.login(store.addUser("13800000009", "123456")));
        PreferencesUtils.getInstance().putString("user_info", "{\"nickname\":\"old\"}");
        Activity splash = host.launch();
        store.tokens.clear(); // the session ends on the server once the start has reported (job 64)
        PreferencesUtils.getInstance().putString("baby_info", "{\"baby_id\":\"1\"}"); // the baby last opened
        // Settling 2000 gives Splash's delayed jump time to open MainActivity.
        host.settle(splash, 2000);
        Activity main = host.next();
        assertTrue(main instanceof MainActivity);
        // MainActivity's requests now carry a token the server has dropped, which must send the
        // app back to login.
        host.settle(main, 500);

        assertTrue(host.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", UserInfoManager.getToken());
        // The default "x" would come back if the key were gone, so "" shows the value was
        // overwritten with an empty string.
        assertEquals("", PreferencesUtils.getInstance().getString("user_info", "x"));
        assertEquals("", PreferencesUtils.getInstance().getString("baby_info", "x"));

        UserInfoManager.saveToken("stale"); // a session the server no longer knows, at launch
        splash = host.launch();
        host.settle(splash, 2000);
        assertTrue(host.next() instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        assertNull(host.next()); // Splash's delayed jump does not open MainActivity
    }

    @Test
    public void loginRules_checkedBeforeSending_andServerRefusalsShown() throws Exception {
        store.addUser("13800000006", "abc123");
        Activity login = login();
        // Submit starts disabled with both fields empty.
        assertFalse(login.findViewById(R.id.submit_tv).isEnabled());
        // Eleven digits starting with 2 are enough to enable submit, but they are refused on click
        // with a format toast.
        type(login, R.id.input_phone_et, "23800000006");
        type(login, R.id.input_password_et, "abc123");
        assertTrue(login.findViewById(R.id.submit_tv).isEnabled());
        click(host, login, R.id.submit_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.input_phone_et, "13800000006");
        type(login, R.id.input_password_et, "wrong1");
        click(host, login, R.id.submit_tv);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password creates no token on the server.
        assertTrue(store.tokens.isEmpty());

        click(host, login, R.id.login_switch_tv);
        // Switching to code login clears the password field.
        assertEquals("", ((EditText) login.findViewById(R.id.input_password_et)).getText().toString());
        type(login, R.id.input_phone_et, "13800000099");
        click(host, login, R.id.get_verify_code_btn);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_phone_et, "13800000006");
        click(host, login, R.id.get_verify_code_btn);
        // Picks a code sure to be wrong: "111111" if the real code is "000000", otherwise
        // "000000".
        type(login, R.id.input_verify_code_et, "000000".equals(store.smsCodes.get("13800000006")) ? "111111" : "000000");
        click(host, login, R.id.submit_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(host.next());

        // No packages are installed in this test, so the QQ button only shows the not-installed
        // toast.
        click(host, login, R.id.login_by_qq_btn);
        assertEquals("检测到您未安装或登录QQ！", ShadowToast.getTextOfLatestToast());
    }
}
