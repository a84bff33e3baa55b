package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One invitation message (POST /v1/message/invite). firstPos is set on the first message of a
 * date so the list shows the date above it.
 */
public class MessageInviteResp extends BaseBean {
    private String baby_id;
    private String button;
    private String content;
    private String date;
    private String time;
    private boolean firstPos;

    public String getBaby_id() {
        return baby_id;
    }

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isFirstPos() {
        return firstPos;
    }

    public void setFirstPos(boolean firstPos) {
        this.firstPos = firstPos;
    }
}
