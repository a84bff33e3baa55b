/*
 * Holds one article's id, image address, title and day text for a list row, as read-only strings
 * with no conversion of any field.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One parenting article (POST /v1/article/lists, /v1/article/search).
 */
public class ParentingArticleResp extends BaseBean {
    private String id;
    private String image;
    private String title;
    private String day;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }
}
