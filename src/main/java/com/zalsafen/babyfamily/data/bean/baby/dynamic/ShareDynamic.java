/*
 * Holds the title, text, picture address and link returned for sharing a dynamic. It has no
 * setters, and ShareAppResp reuses these fields unchanged by extending this class.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import com.lib.entity.BaseBean;

/**
 * What is shared for a dynamic (POST /v1/space/dynamic-share).
 */
public class ShareDynamic extends BaseBean {
    private String title;
    private String content;
    private String picture;
    private String share_url;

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
}
