/*
 * Gathers string keys for stored user, location, token, baby, agreement, authority, guide and
 * invite values, and two integer limits for the guide flow. The maximum guide step is 3 whether or
 * not the host reports a debug build, since both branches of its ternary yield 3, and it is read
 * through a method call at class initialisation.
 */
package com.zalsafen.babyfamily.common;

import com.lib.common.host.HostHelper;

public class PreferenceConstants {

    //用户信息
    public static final String USER_INFO = "user_info";
    public static final String SETTING_FIRST_LAUNCHER = "setting_first_launcher";

    //纬度
    public static final String LOCATION_LATITUDE = "latitude";
    //经度
    public static final String LOCATION_LONGITUDE = "longitude";
    //城市
    public static final String LOCATION_CITY = "city";

    //Token
    public static final String TOKEN = "token";

    public static final String BABY_INFO = "baby_info";

    public static final String AGREEMENT = "Agreement";

    public static final String KEY_CURRENT_AUTHORITY = "key_current_authority";

    /*分享新鲜事显示引导*/
    public static final String KEY_GUID_SHARE_ARTICLE = "share_article";

    /*任务引导流程*/
    public static final String KEY_GUID_TASK_STEP = "guide_steps";

    /*信息集合=完善了一条*/
    public static final String KEY_GUID_COMPLETE_RELATION ="complete_relation";
    /**
     * 任务引导流程长度
     * @see PreferenceConstants#KEY_GUID_TASK_STEP
     */
    public final static int GUID_STEP_LENTH = 3;
    /**
     * 任务引导最大步骤
     */
    public final static int GUID_STEP_MAX = !HostHelper.getInstance().isDebug() ? 3 : 3;


    public static final String KEY_INVITE_CODE = "invite_code";
}
