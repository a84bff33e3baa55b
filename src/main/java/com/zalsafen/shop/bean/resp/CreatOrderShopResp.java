package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * The order made (v1/order/create) or paid with coins (/v1/order/gold-convert).
 */
public class CreatOrderShopResp extends BaseBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
