/*
 * Drives SplashActicity through its routes: first launch to the guide and then login, later
 * launches to login or to Main depending on a saved token, and the tip dialog when permissions are
 * refused. Each test gets a fresh AppHost and uses its launch, settle and next in that order, to
 * boot the app, let delays run and collect the activity the app started.
 */
package com.zalsafen.babyfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: launch and route. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstLaunch_guideAfterTheDelay_thenLogin() throws Exception {
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActicity);
        host.settle(splash, 1000);
        // After 1000 ms nothing has opened; after another 1000 the guide has, so the splash delay
        // lies between 1 and 2 seconds.
        assertEquals(null, host.next());
        host.settle(splash, 1000);

        Activity guide = host.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 3 is the last of the four, the one whose button leads on.
        pager.setCurrentItem(3, false);
        host.settle(guide, 0);
        guide.findViewById(R.id.next_btn).performClick();

        assertTrue(host.next() instanceof LoginActivity);
        // Leaving the guide clears the first-launch flag, so later starts skip the guide.
        assertFalse(PreferencesUtils.getInstance().getBoolean("setting_first_launcher", true));
    }

    @Test
    public void laterLaunch_goesToLoginWithoutToken_andToMainWithOne() throws Exception {
        PreferencesUtils.getInstance().putBoolean("setting_first_launcher", false);
        Activity splash = host.launch();
        // With the flag false and no token, login opens without any settle, and the splash
        // finishes.
        assertTrue(host.next() instanceof LoginActivity);
        assertTrue(splash.isFinishing());

        // store.login yields a token for the new user; once saved, it sends the next launch to
        // Main after the delay.
        UserInfoManager.saveToken(host.server.store.login(host.server.store.addUser("13800000001", "123456")));
        splash = host.launch();
        host.settle(splash, 2000);
        assertTrue(host.next() instanceof MainActivity);
    }

    @Test
    public void deniedPermission_showsTheTipDialog() throws Exception {
        // Refuses the permissions the app asks for at launch.
        host.grant = false;
        Activity splash = host.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.tree(dialog.getWindow().getDecorView()).contains("需要先授予权限才能使用应用"));
        // The splash stays open behind the dialog rather than routing on.
        assertFalse(splash.isFinishing());
    }
}
