/*
 * Covers signing up on RegisterActivity, which is reached from the login screen through
 * LoginJobsTest.login and the register link. The tests type into the form with the shared helpers.
 * They request an SMS code, read it from the stub server's Store, and submit it. They then check
 * the server's users and tokens, the send button's countdown, and which screens open or close. The
 * rules test sends bad input in turn and checks that each is refused with a toast and creates no
 * account.
 */
package com.zalsafen.babyfamily.ui.login;

import static com.zalsafen.babyfamily.ui.login.LoginJobsTest.click;
import static com.zalsafen.babyfamily.ui.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.register.RegisterActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 6: signing up on RegisterActivity, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    private AppHost host;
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

    /**
     * Opens the sign-up screen from the given login screen and checks that the opened activity is
     * RegisterActivity.
     */
    private Activity register(Activity login) throws Exception {
        click(host, login, R.id.register_tv);
        Activity register = host.next();
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    @Test
    public void job6_register_withTheSentCode_signsInAndOpensMain() throws Exception {
        Activity login = LoginJobsTest.login(host);
        Activity register = register(login);
        type(register, R.id.input_phone_et, "13900000006");
        click(host, register, R.id.get_verify_code_btn);
        Button send = register.findViewById(R.id.get_verify_code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        // While the countdown runs, the button label starts with "重新获取(".
        assertTrue(send.getText().toString().startsWith("重新获取("));
        // Settling 60000 lets the countdown finish, after which the button is enabled again and
        // shows its original label.
        host.settle(register, 60000);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        type(register, R.id.input_verify_code_et, store.smsCodes.get("13900000006"));
        // The password is typed with a space, "pass 123", and the server stores "pass123", so the
        // space is removed before sending.
        type(register, R.id.input_password_et, "pass 123");
        click(host, register, R.id.submit_tv);

        // The Store started empty, so its only user is the one just registered.
        Store.Row user = store.users.values().iterator().next();
        assertEquals("13900000006", user.s("phone"));
        assertEquals("pass123", user.s("password"));
        Activity main = host.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(user.s("userId"), store.tokens.get(UserInfoManager.getToken()));
        assertTrue(register.isFinishing());
        // Finishing sign-up closes both the sign-up screen and the login screen that opened it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRules_phoneFormat_takenPhone_wrongCode_shortPassword() throws Exception {
        store.addUser("13900000007", "abc123");
        Activity register = register(LoginJobsTest.login(host));
        Button send = register.findViewById(R.id.get_verify_code_btn);
        // Ten digits, one short of a phone number, are refused before any code is sent.
        type(register, R.id.input_phone_et, "1390000000");
        click(host, register, R.id.get_verify_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_phone_et, "13900000007");
        click(host, register, R.id.get_verify_code_btn);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // For a taken phone, the button stays enabled and the server records no code.
        assertTrue(send.isEnabled());
        assertNull(store.smsCodes.get("13900000007"));

        type(register, R.id.input_phone_et, "13900000008");
        click(host, register, R.id.get_verify_code_btn);
        String code = store.smsCodes.get("13900000008");
        // Picks a code sure to be wrong: "654321" if the real code is "123456", otherwise
        // "123456".
        type(register, R.id.input_verify_code_et, code.equals("123456") ? "654321" : "123456");
        type(register, R.id.input_password_et, "abc123");
        click(host, register, R.id.submit_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_verify_code_et, code);
        // With the right code, a three-character password is still refused for being under six
        // characters.
        type(register, R.id.input_password_et, "abc");
        click(host, register, R.id.submit_tv);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // Only the user added at the start exists, and no screen was opened.
        assertEquals(1, store.users.size());
        assertNull(host.next());
    }
}
