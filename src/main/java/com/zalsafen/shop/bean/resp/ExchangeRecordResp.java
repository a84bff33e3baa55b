/*
 * Holds one exchange order row as strings. Every field has a getter and a setter except
 * total_price, which can only be set, and post_status, which can only be read.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One exchange order (v1/order/order-list); post_status "1" means shipped.
 */
public class ExchangeRecordResp extends BaseBean {
    private String order_id;
    private String sn;
    private String create_at;
    private String good_name;
    private String specs_name;
    private String cover;
    /**
     * price, num and total_price stay strings; nothing here parses them, so any arithmetic is left
     * to the code that reads them.
     */
    private String price;
    private String num;
    private String total_price;
    private String post_status;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getSpecs_name() {
        return specs_name;
    }

    public void setSpecs_name(String specs_name) {
        this.specs_name = specs_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPost_status() {
        return post_status;
    }
}
