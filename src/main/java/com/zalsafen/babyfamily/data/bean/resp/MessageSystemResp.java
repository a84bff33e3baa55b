/*
 * Holds the title, time text and body of one notice as read-only strings, with no setters or
 * logic.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One system notice (POST /v1/message/system).
 */
public class MessageSystemResp extends BaseBean {
    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
