/*
 * Wraps a baby list and gives a null-safe view of it.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabyListResp implements Serializable {


    public List<BabyBean> lists;


    /**
     * On null this returns a new empty list that is not stored, so items added to it are lost.
     */
    public List<BabyBean> getLists() {
        return lists == null ? new ArrayList<>() : lists;
    }

    public boolean hasBaby(){
        return !getLists().isEmpty();
    }


    public void setLists(List<BabyBean> lists) {
        this.lists = lists;
    }

}
