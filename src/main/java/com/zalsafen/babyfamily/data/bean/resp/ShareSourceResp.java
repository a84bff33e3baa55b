package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * An app an article can be shared from (POST /v1/article/source): id is its package name,
 * joinContent the text added when sharing.
 */
public class ShareSourceResp extends BaseBean {
    private String id;
    private String joinContent;

    public String getId() {
        return id;
    }

    public String getJoinContent() {
        return joinContent;
    }
}
