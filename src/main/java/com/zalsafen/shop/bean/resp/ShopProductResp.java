package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * A product card of the coin mall: price in coins, old_price in yuan.
 */
public class ShopProductResp extends BaseBean {
    private String good_id;
    private String good_name;
    private String cover;
    private String price;
    private String old_price;

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }
}
