/*
 * Round-trips the session token and the first-launch flag through PreferencesUtils, as CheckUtils
 * and UserInfoManager see them. A new Robolectric test starts with neither set, so there is no
 * login and the flag reads as its default.
 */
package com.lib.utils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preference keys the start and the session rest on. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

    @Test
    public void tokenAndFirstLaunchFlag_roundTrip() {
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        assertFalse(CheckUtils.hasLogin());
        assertTrue(prefs.getBoolean("setting_first_launcher", true));

        // Saving a token alone is enough for hasLogin to become true.
        UserInfoManager.saveToken("t1");
        prefs.putBoolean("setting_first_launcher", false);
        assertTrue(CheckUtils.hasLogin());
        assertEquals("t1", UserInfoManager.getToken());
        assertFalse(prefs.getBoolean("setting_first_launcher", true));

        // Clearing the token ends the session.
        UserInfoManager.cleanToken();
        assertFalse(CheckUtils.hasLogin());
    }
}
