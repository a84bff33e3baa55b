package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * A delivery address (POST /v1/address/list). city_code is the code of its area (the region
 * sent when it was saved); is_default "1" marks the default address.
 */
public class MyAddressResp extends BaseBean {
    private String address_id;
    private String name;
    private String contact_phone;
    private String city_code;
    private String address_name;
    private String address_detail;
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getIs_default() {
        return is_default;
    }
}
