/*
 * Holds one month of the timeline as read-only data: the index used to ask for that month's days,
 * its time and born text, and one summary item. That item is either a growth measurement with
 * height, weight and head circumference, or an entry with type, text, total and pictures.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;

import java.util.List;

/**
 * One month of the baby zone timeline (POST /v1/space/dynamic-group); index selects the month
 * for /v1/space/day-lists. category 2 is a growth record, type as in BabyDynamic.
 */
public class BabyMonthDynamic extends BaseBean {
    private String index;
    private String time;
    private String born;
    private int category;
    private int type;
    private String total;
    private String content;
    private String height;
    private String weight;
    private String head_circum;
    private List<MediaBean> picture;

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public String getBorn() {
        return born;
    }

    /**
     * Compares against the shared constant in BabyDynamic, so month rows and feed rows agree on
     * which category means a growth record.
     */
    public boolean isGrowthRecord() {
        return category == BabyDynamic.CATEGORY_TYPE_GROWTH;
    }

    public int getType() {
        return type;
    }

    public String getTotal() {
        return total;
    }

    public String getContent() {
        return content;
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

    /**
     * Returns the list field itself, not a copy, so a caller that changes it changes this object.
     */
    public List<MediaBean> getPicture() {
        return picture;
    }
}
