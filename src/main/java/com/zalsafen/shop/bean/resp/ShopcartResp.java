/*
 * Holds one order line as strings. old_price and total_price can be set but not read back here,
 * while the other five fields have both a getter and a setter.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One line of an order being confirmed or just paid.
 */
public class ShopcartResp extends BaseBean {
    private String good_name;
    private String cover;
    private String price;
    private String old_price;
    /**
     * num and the prices stay strings; nothing in this class computes total_price from them.
     */
    private String num;
    private String specs_name;
    private String total_price;

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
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

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSpecs_name() {
        return specs_name;
    }

    public void setSpecs_name(String specs_name) {
        this.specs_name = specs_name;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
