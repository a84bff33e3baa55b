/*
 * Keeps the current BabyBean both in a static field and as a string under the "baby_info"
 * preference. saveBabyInfo updates both and posts an EventBus event. getBabyInfo prefers the
 * in-memory copy, falls back to parsing the stored string, and otherwise returns a fresh empty
 * bean.
 */
package com.zalsafen.babyfamily.util;

import android.text.TextUtils;

import com.lib.common.util.EventBusUtils;
import com.lib.utils.json.JsonUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;

import org.greenrobot.eventbus.EventBus;

public class BabyInfoManager {
    /**
     * Null until saveBabyInfo runs or after cleanBabyInfo; getBabyInfo never fills it.
     */
    static BabyBean sBabyInfo;

    public static void saveBabyInfo(BabyBean babyBean) {
        if (babyBean == null) {
            return;
        }
        sBabyInfo = babyBean;
        // Subscribers receive event code 153 before the preference is written.
        EventBus.getDefault().post(new EventBusUtils.Events(153));
        PreferencesUtils.getInstance().putString("baby_info", babyBean.toString());
    }

    public static BabyBean getBabyInfo() {
        if (sBabyInfo != null) {
            return sBabyInfo;
        }
        String babyInfo = PreferencesUtils.getInstance().getString("baby_info", "");
        if (!TextUtils.isEmpty(babyInfo)) {
            // The parsed bean is not cached, so every call re-parses the preference until
            // saveBabyInfo sets sBabyInfo.
            return JsonUtils.parser(BabyBean.class, babyInfo);
        }
        return new BabyBean();
    }

    /**
     * Clears the cache and the "baby_info" preference that saveBabyInfo writes.
     */
    public static void cleanBabyInfo() {
        sBabyInfo = null;
        PreferencesUtils.getInstance().putString("baby_info", "");
    }


}
