/*
 * Groups invitation actions for a baby. inviteJumps opens InviteFuncActivity with a bundle, and
 * each of the other methods posts a small parameter map to a server endpoint through HttpLoader,
 * handing the supplied callback straight to it. No method checks its arguments; a null babyId goes
 * into the map as it is.
 */
package com.zalsafen.babyfamily.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.ui.baby.growth.activity.InviteFuncActivity;
import com.zalsafen.babyfamily.util.IParams;

import java.util.HashMap;
import java.util.Map;

public class InviteFuncHelper implements IParams {

    /**
     * babyId is passed as "key_bean"; relation is normalised by tryConvert and passed as "key_string".
     */
    public static void inviteJumps(Context context, String babyId, String relation) {

        relation = tryConvert(relation);

        Bundle bundle = new Bundle();
        bundle.putString("key_string", relation);
        bundle.putString("key_bean", babyId);
        ActivityUtils.launchActivity(context, InviteFuncActivity.class, bundle);
    }

    /**
     * Returns "" for null or empty input and for any text containing 爸爸, 妈妈 or 亲友; any other text,
     * such as 外婆, comes back unchanged.
     */
    private static String tryConvert(String string) {
        if(TextUtils.isEmpty(string)){
            return "";
        }else if(string.contains("爸爸")){
            return "";
        }else if(string.contains("妈妈")){
            return "";
        }else if(string.contains("亲友")){
            return "";
        }
        return string;
    }

    public static void doVisit(String babyId) {
        // Sends the request with a null callback, so the response is not handled.
        doVisit(babyId, null);
    }

    public static void doVisit(String babyId, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", babyId);
        // All requests here go out as POST with the map as parameters; the endpoint path alone
        // tells them apart.
        HttpLoader.getInstance().post("v1/baby/visit", map, httpCallback);
    }

    /**
     * Only this call sends a code, as invitation_code; the other invite calls send a baby id
     * as baby_id.
     */
    public static void doInvitecode(String code, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitation_code", code);
        HttpLoader.getInstance().post("v1/relative/invite", map, httpCallback);
    }

    public static void resetInvitecode(String babyId, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", babyId);
        HttpLoader.getInstance().post("v1/relative/reset-invite-code", map, httpCallback);
    }

    public static void smsInvitecode(String babyId, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", babyId);
        HttpLoader.getInstance().post("v1/relative/invite-message", map, httpCallback);
    }

    public static void wechatInvitecode(String babyId, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", babyId);
        HttpLoader.getInstance().post("v1/relative/invite-wechat", map, httpCallback);
    }

    public static void invitecodeDetail(String babyId, String type, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", babyId);
        // type is added only when non-empty, so a null or empty type leaves the key out entirely.
        if(!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        HttpLoader.getInstance().post("v1/relative/invite-detail", map, httpCallback);
    }

}
