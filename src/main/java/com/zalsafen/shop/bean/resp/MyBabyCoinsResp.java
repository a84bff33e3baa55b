/*
 * Holds a coin balance, a figure for today's coins and a list of MyBabyCoinsListResp entries. Each
 * is exposed through a plain getter and setter pair.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class MyBabyCoinsResp extends BaseBean {
    private String baby_coin;
    private String today_coin;

    /**
     * Stays null until setLists is called, so readers should check for null before iterating.
     */
    private List<MyBabyCoinsListResp> lists;

    public String getBaby_coin() {
        return baby_coin;
    }

    public void setBaby_coin(String baby_coin) {
        this.baby_coin = baby_coin;
    }

    public String getToday_coin() {
        return today_coin;
    }

    public void setToday_coin(String today_coin) {
        this.today_coin = today_coin;
    }

    public List<MyBabyCoinsListResp> getLists() {
        return lists;
    }

    public void setLists(List<MyBabyCoinsListResp> lists) {
        this.lists = lists;
    }
}
