/*
 * Drives the account, password, phone, notification, share, about, cache and logout screens as a
 * user would, then checks both the widgets and the rows of the stub server's Store that each
 * action should change. Every test builds its own host with the user 13800000001 signed in as me,
 * taps views with performClick and picks up each screen a tap opens with host.next(). Results that
 * arrive asynchronously are awaited with Steps.waitUntil, which settles the host in 100 ms slices
 * for up to ten seconds before the assertions read them.
 */
package com.zalsafen.babyfamily.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import com.lib.common.widget.SetItemLayout;
import com.teltavel.login.widget.RegistersCommonLayout;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.my.set.AboutUsActivity;
import com.zalsafen.babyfamily.ui.my.set.AccountInfoActivity;
import com.zalsafen.babyfamily.ui.my.set.SetActivity;
import com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.ModifyLoginPasswordActivity;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.BindPhone1Activity;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.ModifyPhone1Activity;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.ModifyPhone2Activity;
import com.zalsafen.babyfamily.ui.my.set.notification.BabyDynamicUpdateRemindActivity;
import com.zalsafen.babyfamily.ui.my.set.notification.SetNotificationActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Jobs 49-56: the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Built in setUp and stopped in tearDown; gives the tests the app context (host.app) and the
     * stub server (host.server) whose store they inspect.
     */
    private AppHost host;
    /**
     * Store row of the signed-in user; s(key) reads one of its fields as a string, which is how
     * each test sees the server-side effect of a screen.
     */
    private Store.Row me;

    @Before
    public void setUp() {
        host = new AppHost();
        // UserInfoManager and UMShareAPI.SHARES are reached statically, so they are reset before
        // signing in; otherwise a token or a recorded share from an earlier test could show up in
        // this one.
        UserInfoManager.cleanUserInfo();
        UMShareAPI.SHARES.clear();
        // The rules test asserts this user's stored password is 123456, the value typed as the old
        // password in job50.
        me = host.signIn("13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads the right-hand label of a SetItemLayout row, where these screens show states such as
     * 已绑定/未绑定 or the cache size; the cast fails if the id is not a SetItemLayout.
     */
    private static String right(Activity screen, int item) {
        return ((SetItemLayout) screen.findViewById(item)).tv_right.getText().toString();
    }

    /**
     * setText notifies the field's TextWatchers just as typing would, so checks bound to the input
     * run.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void job49_boundAccounts_bindAndUnbindQQWeChatWeibo() throws Exception {
        // Registers the three social apps with the shadow PackageManager so package lookups for
        // them succeed on this device.
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(host.app.getPackageManager()).installPackage(installed);
        }
        // the Weibo account of this device already belongs to someone else
        host.app.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE).edit()
                .putString("SINA", "weibo-7").putString("WEIXIN", "wxcode-7").commit();
        // The other user holds weibo-7 in other_2, the field item5 writes, so binding item5 must
        // be refused while items 3 and 4 succeed.
        host.server.store.addUser("13800000002", "123456").put("other_2", "weibo-7");

        // Item3 reading 未绑定 marks that the account data has loaded; items 3, 4 and 5 are then
        // bound in turn, each awaited because the binding goes through the server.
        Activity account = host.start(AccountInfoActivity.class, null);
        Steps.waitUntil(host, account, () -> "未绑定".equals(right(account, R.id.sil_item3)));
        account.findViewById(R.id.sil_item3).performClick();
        Steps.waitUntil(host, account, () -> "已绑定".equals(right(account, R.id.sil_item3)));
        account.findViewById(R.id.sil_item4).performClick();
        Steps.waitUntil(host, account, () -> "已绑定".equals(right(account, R.id.sil_item4)));
        account.findViewById(R.id.sil_item5).performClick();
        // Both toasts are checked because the success toast from the earlier binds came first and
        // the refusal must be the latest.
        Steps.waitUntil(host, account, () -> ShadowToast.showedToast("该微博账号已绑定其他用户"));
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals("该微博账号已绑定其他用户", ShadowToast.getTextOfLatestToast());
        // The asserts show the mapping: item3 writes other_3, item4 writes other_1 with the stored
        // code wxcode-7 turned into wx_wxcode-7, and item5 would write other_2, which stays empty.
        assertFalse(me.s("other_3").isEmpty());
        assertEquals("wx_wxcode-7", me.s("other_1"));
        assertEquals("", me.s("other_2"));
        assertEquals("已绑定", right(account, R.id.sil_item3));
        assertEquals("已绑定", right(account, R.id.sil_item4));
        assertEquals("未绑定", right(account, R.id.sil_item5));

        // Lets 1000 ms pass before item3 is tapped again; tapping a bound item asks for
        // confirmation, and only 确定 unbinds it.
        host.settle(account, 1000);
        account.findViewById(R.id.sil_item3).performClick();
        Steps.dialogText("确定").performClick();
        Steps.waitUntil(host, account, () -> "未绑定".equals(right(account, R.id.sil_item3)));
        // Unbinding clears other_3 on the server, and the label returns to 未绑定.
        assertEquals("", me.s("other_3"));
        assertEquals("未绑定", right(account, R.id.sil_item3));
    }

    @Test
    public void job50_changeLoginPassword_thenLogsOut() throws Exception {
        // Navigates settings, then account info (item1), then change password (item2 of that
        // screen).
        Activity set = host.start(SetActivity.class, null);
        set.findViewById(R.id.sil_item1).performClick();
        Activity account = host.next();
        account.findViewById(R.id.sil_item2).performClick();
        Activity modify = host.next();
        type(modify, R.id.input_old_password_et, "123456");
        // The new password is typed with a space; the stored value abc12345 below shows the space
        // is dropped, which is what lets it match the confirmation.
        type(modify, R.id.input_new_password_et, "abc 12345");
        type(modify, R.id.input_confirm_password_et, "abc12345");
        modify.findViewById(R.id.submit_tv).performClick();
        // Waiting on the settings screen, the first of the chain, means all three screens have
        // been closed.
        Steps.waitUntil(host, modify, set::isFinishing);
        assertEquals("abc12345", me.s("password"));
        // No token in the store maps to this user any more, so all of the user's sessions are
        // revoked, and the local token is emptied too.
        assertFalse(host.server.store.tokens.containsValue(me.s("userId")));
        assertTrue(modify.isFinishing() && account.isFinishing() && set.isFinishing());
        assertEquals("", UserInfoManager.getToken());

        // the next login checks the new password
        Activity login = host.next();
        // Signing in with the new password yields a token the server's token map recognises.
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.input_phone_et, "13800000001");
        type(login, R.id.input_password_et, "abc12345");
        login.findViewById(R.id.submit_tv).performClick();
        Steps.waitUntil(host, login, () -> !UserInfoManager.getToken().isEmpty());
        assertTrue(host.server.store.tokens.containsKey(UserInfoManager.getToken()));
    }

    @Test
    public void job51_changeBoundPhone_withACodeSentToTheNewOne() throws Exception {
        // Settings, account info (item1), then change phone (item1 of that screen).
        Activity set = host.start(SetActivity.class, null);
        set.findViewById(R.id.sil_item1).performClick();
        host.next().findViewById(R.id.sil_item1).performClick();
        Activity phone1 = host.next();
        type(phone1, R.id.input_phone_et, "13900000002");
        phone1.findViewById(R.id.submit_tv).performClick();
        Activity phone2 = host.next();
        // The second screen shows the number typed on the first.
        assertEquals("13900000002", ((TextView) phone2.findViewById(R.id.phone_number_tv)).getText().toString());
        phone2.findViewById(R.id.get_verify_code_btn).performClick();
        // The code exists only once the server has generated it, so the test waits for it and then
        // types exactly that code.
        Steps.waitUntil(host, phone2, () -> host.server.store.smsCodes.containsKey("13900000002"));
        type(phone2, R.id.input_verify_code_et, host.server.store.smsCodes.get("13900000002"));
        phone2.findViewById(R.id.submit_tv).performClick();
        Steps.waitUntil(host, phone2, set::isFinishing);
        // Changing the phone, like the password, revokes the user's tokens and leads to the login
        // screen.
        assertEquals("13900000002", me.s("phone"));
        assertFalse(host.server.store.tokens.containsValue(me.s("userId")));
        assertTrue(host.next() instanceof LoginActivity);
    }

    @Test
    public void job52_notificationSettings_andPerBabyUpdateReminders() throws Exception {
        // Gives the user a baby; the test takes the first member row as the one created here,
        // whose is_tip field is the per-baby reminder toggled below.
        host.server.store.addBaby(me, "小米", "1", "20200101", "1", "爸爸");
        Store.Row member = host.server.store.members.get(0);
        // With notifications off for the app, item1 reads 未开启 and the open button starts the
        // system's per-app notification settings.
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity set = host.start(SetActivity.class, null);
        set.findViewById(R.id.sil_item2).performClick();
        Activity notification = host.next();
        assertTrue(notification instanceof SetNotificationActivity);
        assertEquals("未开启", right(notification, R.id.sil_item1));
        notification.findViewById(R.id.tv_open_notification).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());

        notification.findViewById(R.id.sil_item4).performClick();
        Activity remind = host.next();
        assertTrue(remind instanceof BabyDynamicUpdateRemindActivity);
        // The list loads from the server, so the test waits for the baby's name; Steps.row climbs
        // from that text to the RecyclerView's direct child.
        Steps.waitUntil(host, remind, () -> Steps.find(remind.findViewById(R.id.recyclerView), "小米") != null);
        View row = Steps.row(remind.findViewById(R.id.recyclerView), "小米");
        assertEquals("还没有动态", ((TextView) row.findViewById(R.id.tv_item_age)).getText().toString());
        // Each tap on the switch flips is_tip on the server: 1 to 0, then back to 1.
        row.findViewById(R.id.sb_default).performClick();
        Steps.waitUntil(host, remind, () -> "0".equals(member.s("is_tip")));
        assertEquals("0", member.s("is_tip"));
        row.findViewById(R.id.sb_default).performClick();
        Steps.waitUntil(host, remind, () -> "1".equals(member.s("is_tip")));
        assertEquals("1", member.s("is_tip"));
    }

    @Test
    public void job53_shareTheApp() throws Exception {
        Activity set = host.start(SetActivity.class, null);
        set.findViewById(R.id.sil_item3).performClick();
        // Item3 opens a share dialog; the test waits until a dialog exists, then taps the list row
        // holding the label.
        Steps.waitUntil(host, set, () -> ShadowDialog.getLatestDialog() != null);
        Steps.row(Steps.dialogText("微信好友").getRootView(), "微信好友").performClick();
        UMShareAPI.Shared shared = UMShareAPI.SHARES.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("宝宝家", shared.title);
        // The shared link carries the user's id as from, tying each share to its sender.
        assertEquals(host.server.url() + "h5/app_share?from=" + me.s("userId"), shared.url);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void job54_about_versionCheck_andSelfUpdate() throws Exception {
        AboutUsActivity about = host.start(AboutUsActivity.class, null);
        assertEquals("当前版本 v1.1.2", ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());
        // With the server's release not newer than v1.1.2, tapping item1 only shows the up-to-date
        // toast.
        host.settle(about, 500);
        about.findViewById(R.id.sil_item1).performClick();
        assertEquals("当前已经是最新版本了~", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tv_clause).performClick();
        // The clause link opens a web screen whose URL travels in the key_string_i extra.
        assertEquals(host.server.url() + "h5/privacy_policy", host.next().getIntent().getStringExtra("key_string_i"));

        // a newer release is published: its apk on OSS, its entry on the server
        byte[] apk = "PK apk 1.1.3".getBytes("UTF-8");
        // The apk bytes are served at the path the release's filename points to, and the release
        // entry is raised to 1.1.3 with version_code 13.
        host.server.objects.put("apk/babyfamily-1.1.3.apk", apk);
        Map<String, Object> release = (Map<String, Object>) ((Map<String, Object>) host.server.store.data.get("mine")).get("release");
        release.put("version", "1.1.3");
        release.put("version_code", "13");
        release.put("filename", "/apk/babyfamily-1.1.3.apk");
        // A new screen is started for the new release; its bean field, read by reflection, is
        // non-null once the release info has loaded, and only then is item1 tapped.
        AboutUsActivity again = host.start(AboutUsActivity.class, null);
        Steps.waitUntil(host, again, () -> ReflectionHelpers.getField(again, "bean") != null);
        again.findViewById(R.id.sil_item1).performClick();
        // One-slot array so the lambda can keep the intent it found; getNextStartedActivity
        // consumes each intent, so started intents that are not ACTION_VIEW are passed over while
        // polling.
        Intent[] install = new Intent[1];
        Steps.waitUntil(host, again, () -> {
            install[0] = shadowOf(host.app).getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The installer intent uses the apk MIME type, and the download lands in the external
        // Download directory as update_1.1.3.apk with exactly the served bytes.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File downloaded = new File(host.app.getExternalFilesDir("Download"), "update_1.1.3.apk");
        assertEquals(new String(apk, "UTF-8"), new String(java.nio.file.Files.readAllBytes(downloaded.toPath()), "UTF-8"));
    }

    @Test
    public void job55_clearTheCache_sizeBeforeAndAfter() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(host.app.getCacheDir(), "pages.bin"))) {
            // 3 * 1024 + 512 = 3584 bytes, which the item shows as 3.5KB (3584 / 1024).
            out.write(new byte[3 * 1024 + 512]);
        }
        Activity set = host.start(SetActivity.class, null);
        assertEquals("3.5KB", right(set, R.id.sil_item5));
        set.findViewById(R.id.sil_item5).performClick();
        Steps.dialogText("确定").performClick();
        // After confirming, the size reads 0.0B, the 清理完成 toast shows and the cache directory
        // holds no files.
        assertEquals("0.0B", right(set, R.id.sil_item5));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.app.getCacheDir().listFiles().length);

        // On an empty cache a tap shows 缓存已经空了~ without any dialog being answered.
        host.settle(set, 1000);
        set.findViewById(R.id.sil_item5).performClick();
        assertEquals("缓存已经空了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job56_logout() throws Exception {
        Activity set = host.start(SetActivity.class, null);
        // Logout asks for confirmation; afterwards the server holds no tokens, the local token and
        // user info are cleared, and login is the next screen.
        set.findViewById(R.id.tv_logout).performClick();
        Steps.dialogText("确定").performClick();
        Steps.waitUntil(host, set, set::isFinishing);
        assertTrue(host.server.store.tokens.isEmpty());
        assertEquals("", UserInfoManager.getToken());
        assertNull(UserInfoManager.getUserInfo());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.next() instanceof LoginActivity);
        assertTrue(set.isFinishing());
    }

    @Test
    public void rules_loginPassword_emptyFields_mismatch_wrongOld_tooShort() throws Exception {
        Activity modify = host.start(ModifyLoginPasswordActivity.class, null);
        // The submit view stays disabled while a field is empty: it enables once the confirmation
        // is filled, even though the two new passwords differ.
        View submit = modify.findViewById(R.id.submit_tv);
        type(modify, R.id.input_old_password_et, "123456");
        type(modify, R.id.input_new_password_et, "abc12345");
        assertFalse(submit.isEnabled());
        type(modify, R.id.input_confirm_password_et, "abc12346");
        assertTrue(submit.isEnabled());
        // The mismatch toast is read immediately, without waitUntil.
        submit.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password with matching new ones ends in 原密码错误; 1000 ms pass between submits.
        type(modify, R.id.input_old_password_et, "000000");
        type(modify, R.id.input_confirm_password_et, "abc12345");
        host.settle(modify, 1000);
        submit.performClick();
        Steps.waitUntil(host, modify, () -> ShadowToast.showedToast("原密码错误"));
        assertTrue(ShadowToast.showedToast("原密码错误"));

        type(modify, R.id.input_old_password_et, "123456");
        // A three-character password fails the six-character minimum; after all three attempts the
        // stored password is still 123456 and the screen stays open.
        type(modify, R.id.input_new_password_et, "abc");
        type(modify, R.id.input_confirm_password_et, "abc");
        host.settle(modify, 1000);
        submit.performClick();
        Steps.waitUntil(host, modify, () -> ShadowToast.showedToast("请输入至少6位的密码"));
        assertTrue(ShadowToast.showedToast("请输入至少6位的密码"));
        assertEquals("123456", me.s("password"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void rules_phone_format_takenNumber_wrongCode_andTheOldPhoneCheck() throws Exception {
        Activity phone1 = host.start(ModifyPhone1Activity.class, null);
        // Ten digits starting with 2 are rejected with a toast, and no screen is started.
        type(phone1, R.id.input_phone_et, "2380000000");
        phone1.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // The second screen takes its number from key_bean; a number that is already registered
        // gets 该手机号已注册 and no code is generated for it.
        host.server.store.addUser("13900000003", "123456");
        Intent taken = new Intent().putExtra("key_bean", "13900000003");
        Activity phone2 = host.start(ModifyPhone2Activity.class, taken);
        phone2.findViewById(R.id.get_verify_code_btn).performClick();
        Steps.waitUntil(host, phone2, () -> ShadowToast.showedToast("该手机号已注册"));
        assertFalse(host.server.store.smsCodes.containsKey("13900000003"));

        Intent free = new Intent().putExtra("key_bean", "13900000004");
        Activity phone2b = host.start(ModifyPhone2Activity.class, free);
        phone2b.findViewById(R.id.get_verify_code_btn).performClick();
        Steps.waitUntil(host, phone2b, () -> host.server.store.smsCodes.containsKey("13900000004"));
        // A wrong code ends in 验证码错误 and leaves the user's phone unchanged.
        type(phone2b, R.id.input_verify_code_et, "000000");
        phone2b.findViewById(R.id.submit_tv).performClick();
        Steps.waitUntil(host, phone2b, () -> ShadowToast.showedToast("验证码错误"));
        assertEquals("13800000001", me.s("phone"));

        // the old-phone check screens (nothing in the app opens BindPhone1Activity)
        Intent current = new Intent().putExtra("key_string", "13800000001");
        // BindPhone1 takes the current phone in key_string; changing the number first confirms a
        // code sent to that phone, then leads on to ModifyPhone1Activity.
        Activity bind1 = host.start(BindPhone1Activity.class, current);
        bind1.findViewById(R.id.tv_change_number).performClick();
        Activity bind2 = host.next();
        assertEquals("13800000001", ((TextView) bind2.findViewById(R.id.tv_phone_number)).getText().toString());
        // The test drives RegistersCommonLayout's send-code view (mTvCode) and its input (mEditTv)
        // through those fields directly.
        RegistersCommonLayout code = bind2.findViewById(R.id.rcl_verification_code);
        code.mTvCode.performClick();
        Steps.waitUntil(host, bind2, () -> host.server.store.smsCodes.containsKey("13800000001"));
        code.mEditTv.setText(host.server.store.smsCodes.get("13800000001"));
        bind2.findViewById(R.id.tv_confirm).performClick();
        Steps.waitUntil(host, bind2, bind2::isFinishing);
        assertTrue(host.next() instanceof ModifyPhone1Activity);
    }
}
