/*
 * Drives the three-step forgotten-password reset through the real screens under Robolectric,
 * starting from the login screen. Each test seeds users in the stub server's Store, then walks the
 * screens with the click and type helpers shared from LoginJobsTest. host.next() hands over each
 * activity the app opens, and the Store is read back for the SMS code and the stored password. The
 * step2 helper covers the common path up to requesting a code, so each test begins where the code
 * is entered.
 */
package com.zalsafen.babyfamily.ui.login;

import static com.zalsafen.babyfamily.ui.login.LoginJobsTest.click;
import static com.zalsafen.babyfamily.ui.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.forget.ForgetPasswordStep1Activity;
import com.zalsafen.babyfamily.ui.login.forget.ForgetPasswordStep2Activity;
import com.zalsafen.babyfamily.ui.login.forget.ForgetPasswordStep3Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 7: resetting a forgotten password in three steps, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobsTest {
    private AppHost host;
    private Store store;

    @Before
    public void setUp() {
        // A new AppHost for every test gives each one an empty Store, and tearDown stops it again,
        // so no user, code or token carries over between tests.
        host = new AppHost();
        store = host.server.store;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Login, then step 1 with the phone typed, then step 2. */
    private Activity step2(String phone) throws Exception {
        Activity login = LoginJobsTest.login(host);
        click(host, login, R.id.forget_password_tv);
        Activity step1 = host.next();
        assertTrue(step1 instanceof ForgetPasswordStep1Activity);
        // Typing the number without its first digit, e.g. "3700000007" for "13700000007", leaves
        // it one digit short, and submit must stay disabled until the full number is typed.
        type(step1, R.id.input_phone_et, phone.substring(1));
        assertFalse(step1.findViewById(R.id.submit_tv).isEnabled());
        type(step1, R.id.input_phone_et, phone);
        click(host, step1, R.id.submit_tv);
        Activity step2 = host.next();
        assertTrue(step2 instanceof ForgetPasswordStep2Activity);
        // Step 1 finishes as step 2 opens, so going back from step 2 does not return to it.
        assertTrue(step1.isFinishing());
        assertEquals(phone, ((TextView) step2.findViewById(R.id.phone_number_tv)).getText().toString());
        // Requesting the code is what makes the server record a code in store.smsCodes for callers
        // to read. For an unregistered phone, the refusal toast has already appeared by the time
        // this returns.
        click(host, step2, R.id.get_verify_code_btn);
        return step2;
    }

    @Test
    public void job7_resetPassword_codeThenNewPasswordTwice() throws Exception {
        Store.Row user = store.addUser("13700000007", "old123");
        Activity step2 = step2("13700000007");
        type(step2, R.id.input_verify_code_et, store.smsCodes.get("13700000007"));
        click(host, step2, R.id.submit_tv);
        Activity step3 = host.next();
        assertTrue(step3 instanceof ForgetPasswordStep3Activity);

        type(step3, R.id.input_new_password_et, "new123");
        type(step3, R.id.input_confirm_password_et, "new123");
        click(host, step3, R.id.submit_tv);
        assertTrue(step3.isFinishing());
        // Reading the server's own row shows that step 3's submit reached the server, not just
        // that the screen closed.
        assertEquals("new123", user.s("password"));
    }

    @Test
    public void resetRules_unknownPhone_wrongCode_shortOrMismatchedPassword() throws Exception {
        // An unknown phone still reaches step 2, and the refusal only shows as a toast.
        step2("13700000099");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        Store.Row user = store.addUser("13700000008", "old123");
        Activity step2 = step2("13700000008");
        String code = store.smsCodes.get("13700000008");
        // Picks a code sure to be wrong: "654321" if the real code is "123456", otherwise
        // "123456".
        type(step2, R.id.input_verify_code_et, code.equals("123456") ? "654321" : "123456");
        click(host, step2, R.id.submit_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A null here means the wrong code opened no new screen.
        assertNull(host.next());
        type(step2, R.id.input_verify_code_et, code);
        click(host, step2, R.id.submit_tv);
        Activity step3 = host.next();

        // Five characters is one below the six-character minimum named in the toast.
        type(step3, R.id.input_new_password_et, "new12");
        type(step3, R.id.input_confirm_password_et, "new12");
        click(host, step3, R.id.submit_tv);
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        type(step3, R.id.input_new_password_et, "new123");
        type(step3, R.id.input_confirm_password_et, "new124");
        click(host, step3, R.id.submit_tv);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt closes step 3 or changes the stored password.
        assertFalse(step3.isFinishing());
        assertEquals("old123", user.s("password"));
    }
}
