package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One coin task of "我的宝宝币": its reward and whether it is done (status 1).
 */
public class MyBabyCoinsListResp extends BaseBean {
    private String coin;
    private int status;

    public String getCoin() {
        return coin;
    }

    public boolean getStatus() {
        return status == 1;
    }
}
