/*
 * Holds one order's detail in read-only form. Each of its seventeen fields is a string with a
 * getter and no setter, so values only arrive through whatever fills the fields from the response.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One order (v1/order/order-info): receiver, payment, logistics (post_status "1" shipped) and
 * its product.
 */
public class OrderDetailResp extends BaseBean {
    private String sn;
    private String create_at;
    private String pay_time;
    private String remarks;
    /**
     * name, contact_phone and address describe the receiver; customer_phone is a separate number.
     */
    private String name;
    private String contact_phone;
    private String address;
    private String total_price;
    private String post_status;
    private String post_num;
    private String customer_phone;
    /**
     * The product part holds a single product with one spec and one count, not a list.
     */
    private String good_id;
    private String good_name;
    private String cover;
    private String price;
    private String num;
    private String specs_name;

    public String getSn() {
        return sn;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getName() {
        return name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPost_status() {
        return post_status;
    }

    public String getPost_num() {
        return post_num;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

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

    public String getNum() {
        return num;
    }

    public String getSpecs_name() {
        return specs_name;
    }
}
