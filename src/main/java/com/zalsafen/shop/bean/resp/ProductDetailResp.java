/*
 * Holds a product's details: ids, name, prices and coin figure as strings, lists of images and
 * description lines, a share link, a description page link and a list of ProductAttribute entries.
 * Next to that data it carries fields named for a current spec, a quantity that starts at 1 and an
 * int position, which callers write and read through the setters. Every field is reached only
 * through a plain getter and setter, and no method derives one field from another.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class ProductDetailResp extends BaseBean {

    /**
     * Prices and the coin figure are strings, so any comparison or arithmetic must parse them
     * first.
     */
    private String good_id;
    private String baby_coin;
    private String good_name;
    private String price;
    private String old_price;
    private String cover;
    /**
     * Nothing in this class fills these; they stay null until setCurrentSpecName and
     * setCurrentSpecId are called.
     */
    private String currentSpecName;
    private String currentSpecId;
    private String share_url;
    private String total_price;

    private String shop_desc_url;

    /**
     * Each list stays null until its setter runs, and its getter returns that same list object, so
     * changes made through it alter this bean.
     */
    private List<String> desc;

    private List<String> picture;

    private List<ProductAttribute> specs_list;

    /**
     * Starts at 1, not 0, so a bean that was never given setGoods_num reports a quantity of one.
     */
    private int goods_num = 1;

    /**
     * Defaults to 0; this class only stores what setChildPos gives and never uses it itself.
     */
    private int childPos;

    public String getShop_desc_url() {
        return shop_desc_url;
    }

    public void setShop_desc_url(String shop_desc_url) {
        this.shop_desc_url = shop_desc_url;
    }

    public int getChildPos() {
        return childPos;
    }

    public void setChildPos(int childPos) {
        this.childPos = childPos;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getCurrentSpecName() {
        return currentSpecName;
    }

    public void setCurrentSpecName(String currentSpecName) {
        this.currentSpecName = currentSpecName;
    }

    public String getCurrentSpecId() {
        return currentSpecId;
    }

    public void setCurrentSpecId(String currentSpecId) {
        this.currentSpecId = currentSpecId;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getBaby_coin() {
        return baby_coin;
    }

    public void setBaby_coin(String baby_coin) {
        this.baby_coin = baby_coin;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public List<String> getDesc() {
        return desc;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<ProductAttribute> getSpecs_list() {
        return specs_list;
    }

    public void setSpecs_list(List<ProductAttribute> specs_list) {
        this.specs_list = specs_list;
    }
}
