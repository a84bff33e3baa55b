package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One specification a product can be ordered in.
 */
public class ProductAttribute extends BaseBean {
    private String specs_id;
    private String specs_name;

    public String getSpecs_id() {
        return specs_id;
    }

    public String getSpecs_name() {
        return specs_name;
    }
}
