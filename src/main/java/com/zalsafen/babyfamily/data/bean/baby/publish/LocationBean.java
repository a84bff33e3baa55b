/*
 * Holds a place's title and address as mutable fields. The one-argument constructor sets only the
 * title, leaving address null until setAddress is called.
 */
package com.zalsafen.babyfamily.data.bean.baby.publish;

import com.lib.entity.BaseBean;

/**
 * A place a dynamic can name as its location.
 */
public class LocationBean extends BaseBean {
    private String title;
    private String address;

    public LocationBean() {
    }

    public LocationBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
