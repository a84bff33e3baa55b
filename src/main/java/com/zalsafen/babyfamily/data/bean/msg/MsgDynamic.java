package com.zalsafen.babyfamily.data.bean.msg;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

/**
 * A dynamic of the message list, with its author's avatar and nickname.
 */
public class MsgDynamic extends BabyDynamic {
    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
