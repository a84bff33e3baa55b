/*
 * Holds one growth measurement, either as read from the list endpoint or rebuilt from a feed
 * dynamic. It exposes the 0/1 permission and ownership ints as yes/no helpers next to their raw
 * values.
 */
package com.zalsafen.babyfamily.data.bean.baby.growth;

import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

/**
 * One growth measurement (GET /v1/grow/lists). title is the date (yyyy-MM-dd), sub_title the
 * age; is_normal 1 means within the normal range.
 */
public class GrowthRecord extends BaseBean {
    private String id;
    private String height;
    private String weight;
    private String head_circum;
    private String title;
    private String sub_title;
    private String remark;
    private int is_normal;
    private int is_modify;
    private int is_myself;

    public GrowthRecord() {
    }

    /**
     * The record behind a growth dynamic of the feed, for the editor.
     */
    public GrowthRecord(BabyDynamic dynamic) {
        // The dynamic's relation id becomes this record's id. sub_title and is_normal are never
        // copied, so a record built here keeps null and 0 for them, and getIs_normal returns 0.
        id = dynamic.getRelation_id();
        height = dynamic.getHeight();
        weight = dynamic.getWeight();
        head_circum = dynamic.getHead_circum();
        // The dynamic's time fills title, and its explain text fills remark.
        title = dynamic.getTime();
        remark = dynamic.getExplain();
        is_modify = dynamic.getIs_modify();
        is_myself = dynamic.getIs_myself();
    }

    public String getId() {
        return id;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHead_circum() {
        return head_circum;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getRemark() {
        return remark;
    }

    public int getIs_normal() {
        return is_normal;
    }

    public int getIs_modify() {
        return is_modify;
    }

    /**
     * Only is_modify equal to 1 grants edit rights; getIs_modify returns the same field as a raw
     * int.
     */
    public boolean hasModifyPermission() {
        return is_modify == 1;
    }

    public boolean isSelf() {
        return is_myself == 1;
    }
}
