package com.zalsafen.babyfamily.data.bean.baby.publish;

import com.lib.entity.BaseBean;

/**
 * A baby a dynamic can be published or synchronised to (GET /v1/space/sync-baby-lists).
 */
public class SyncBabyBean extends BaseBean {
    private String baby_id;
    private String avatar;
    private String nickname;
    private String born;

    public String getBaby_id() {
        return baby_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBorn() {
        return born;
    }
}
