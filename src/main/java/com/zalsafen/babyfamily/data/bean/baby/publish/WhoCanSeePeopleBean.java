package com.zalsafen.babyfamily.data.bean.baby.publish;

import com.lib.entity.BaseBean;

/**
 * A relative who may be allowed to see a dynamic (GET /v1/relative/dynamic-lists).
 */
public class WhoCanSeePeopleBean extends BaseBean {
    private String user_id;
    private String avatar;
    private String nickname;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
