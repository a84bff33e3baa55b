/*
 * Carries the four strings ProductDetailActivity builds a share from: share_url as the link, title
 * and content as its text, and picture as its thumbnail.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * What is shared for a product (v1/goods/share).
 */
public class ShopShareResp extends BaseBean {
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
