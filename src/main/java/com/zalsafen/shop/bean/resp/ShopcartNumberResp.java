/*
 * Holds one goods count as a string, so callers parse it before any numeric comparison.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

public class ShopcartNumberResp extends BaseBean {
    private String goods_num;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
