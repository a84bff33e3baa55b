/*
 * Pairs a remaining-gold figure with a list of BabyCoinsRecordListResp entries. Both are plain
 * fields that are set and read through getters and setters.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class BabyCoinsRecordListOutResp extends BaseBean {

    /**
     * Kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String remain_gold;
    
    private List<BabyCoinsRecordListResp> lists;

    public String getRemain_gold() {
        return remain_gold;
    }

    public void setRemain_gold(String remain_gold) {
        this.remain_gold = remain_gold;
    }

    public List<BabyCoinsRecordListResp> getLists() {
        return lists;
    }

    public void setLists(List<BabyCoinsRecordListResp> lists) {
        this.lists = lists;
    }
}
