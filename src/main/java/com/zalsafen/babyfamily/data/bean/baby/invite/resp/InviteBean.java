package com.zalsafen.babyfamily.data.bean.baby.invite.resp;

import com.lib.entity.BaseBean;

/**
 * An invitation to a baby (v1/relative/invite-*) or the result of joining by code
 * (v1/relative/invite): is_first 1 when the new relative still has to choose the relation.
 */
public class InviteBean extends BaseBean {
    public String title;
    public String content;
    public String invitation_code;
    public String baby_id;
    private String picture;
    private String share_url;
    private int is_first;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getShare_url() {
        return share_url;
    }

    public boolean getIsFirst() {
        return is_first == 1;
    }
}
