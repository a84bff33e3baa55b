/*
 * Holds the link, title, short intro and image address used to share one article, as read-only
 * strings with no setters.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * What is shared for an article (POST /v1/article/share).
 */
public class ShareArticleResp extends BaseBean {
    private String url;
    private String title;
    private String intro;
    private String image;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }
}
