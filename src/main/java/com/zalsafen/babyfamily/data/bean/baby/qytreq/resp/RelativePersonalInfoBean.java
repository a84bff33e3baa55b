package com.zalsafen.babyfamily.data.bean.baby.qytreq.resp;

import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;

/**
 * Profile of another relative (POST v1/relative/info): the fields of a user profile.
 */
public class RelativePersonalInfoBean extends UserInfoBean {
}
