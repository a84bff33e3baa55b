package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * Unread messages for the tab badge (POST /v1/message/num); is_show 1 asks for the red dot.
 */
public class MessageNumResp extends BaseBean {
    private String num;
    private int is_show;

    public String getNum() {
        return num;
    }

    public boolean getIs_show() {
        return is_show == 1;
    }
}
