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
     * bean is passed as "key_bean"; string is normalised by tryConvert and passed as "key_string".
     */
    public static void inviteJumps(Context context, String bean, String string) {

        string = tryConvert(string);

        Bundle bundle = new Bundle();
        bundle.putString("key_string", string);
        bundle.putString("key_bean", bean);
        ActivityUtils.launchActivity(context, InviteFuncActivity.class, bundle);
    }

    /**
     * Empty input, or any text containing 爸爸, 妈妈 or 亲友, becomes an empty string; other text is
     * returned unchanged. For example, "爸爸的朋友" gives "".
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

    public static void doVisit(String bean) {
        doVisit(bean, null);
    }

    public static void doVisit(String bean, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", bean);
        HttpLoader.getInstance().post("v1/baby/visit", map, httpCallback);
    }

    /**
     * Only this call sends its code as invitation_code; the other invite calls send their code
     * argument as baby_id.
     */
    public static void doInvitecode(String code, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitation_code", code);
        HttpLoader.getInstance().post("v1/relative/invite", map, httpCallback);
    }

    public static void resetInvitecode(String code, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", code);
        HttpLoader.getInstance().post("v1/relative/reset-invite-code", map, httpCallback);
    }

    public static void smsInvitecode(String code, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", code);
        HttpLoader.getInstance().post("v1/relative/invite-message", map, httpCallback);
    }

    public static void wechatInvitecode(String code, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", code);
        HttpLoader.getInstance().post("v1/relative/invite-wechat", map, httpCallback);
    }

    public static void invitecodeDetail(String code, String type, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", code);
        // Null and empty type both leave the field out of the request.
        if(!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        HttpLoader.getInstance().post("v1/relative/invite-detail", map, httpCallback);
    }

}
