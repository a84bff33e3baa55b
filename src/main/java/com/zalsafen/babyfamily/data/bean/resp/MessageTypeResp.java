package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One row of the message tab (POST /v1/message/category): type "1" system, "2" dynamics of a
 * baby, "3" invitations; is_show 1 asks for the red dot.
 */
public class MessageTypeResp extends BaseBean {
    private String type;
    private String avatar;
    private String baby_id;
    private String baby_name;
    private String content;
    private String time;
    private String num;
    private int is_show;

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public boolean getIs_show() {
        return is_show == 1;
    }
}
