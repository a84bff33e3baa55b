/*
 * Each value is written to the preferences on save and read back lazily on first get. The profile
 * and agreement are also cached in static fields, so later gets skip parsing. Clearing writes
 * empty strings instead of removing keys, and the getters treat an empty string like a missing
 * one.
 */
package com.zalsafen.babyfamily.util;

import android.text.TextUtils;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.utils.json.JsonUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;

/**
 * Keeps the login token ("token", read by CheckUtils.hasLogin), the user profile ("user_info")
 * and the agreement addresses ("agreement") in the preferences.
 */
public class UserInfoManager {
    /**
     * Null until first loaded or saved; cleanUserInfo resets it.
     */
    private static UserInfoBean sUserInfo;
    private static AuthAgreementResp sAgreement;

    public static String getToken() {
        return PreferencesUtils.getInstance().getString("token", "");
    }

    public static void saveToken(String token) {
        PreferencesUtils.getInstance().putString("token", token);
    }

    public static void cleanToken() {
        // Stored as an empty string, which getToken returns just as it does when nothing was ever
        // saved.
        saveToken("");
    }

    /**
     * Null when no profile has been saved.
     */
    public static UserInfoBean getUserInfo() {
        if (sUserInfo == null) {
            String json = PreferencesUtils.getInstance().getString("user_info", "");
            // Nothing is cached while the stored text is empty, so the preferences are read again
            // on the next call.
            if (!TextUtils.isEmpty(json)) {
                sUserInfo = JsonUtils.parser(UserInfoBean.class, json);
            }
        }
        return sUserInfo;
    }

    public static void saveUserInfo(UserInfoBean bean) {
        sUserInfo = bean;
        PreferencesUtils.getInstance().putString("user_info", JsonUtils.toJson(bean));
    }

    public static void cleanUserInfo() {
        sUserInfo = null;
        PreferencesUtils.getInstance().putString("user_info", "");
    }

    public static void saveAgreement(AuthAgreementResp resp) {
        sAgreement = resp;
        PreferencesUtils.getInstance().putString("agreement", JsonUtils.toJson(resp));
    }

    /**
     * The addresses last saved; empty ones before the first answer of /v1/user/get-url.
     */
    public static AuthAgreementResp getAgreement() {
        if (sAgreement == null) {
            String json = PreferencesUtils.getInstance().getString("agreement", "");
            // With nothing stored, a blank AuthAgreementResp is cached instead of null.
            sAgreement = TextUtils.isEmpty(json) ? new AuthAgreementResp() : JsonUtils.parser(AuthAgreementResp.class, json);
        }
        return sAgreement;
    }
}
