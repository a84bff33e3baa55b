package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One region (province, city or area) of POST /v1/mine/address-list: its name and its code.
 */
public class AddressPubResp extends BaseBean {
    private String area_name;
    private String city_code;

    public String getArea_name() {
        return area_name;
    }

    public String getCity_code() {
        return city_code;
    }
}
