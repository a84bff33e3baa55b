/*
 * A diary label with an id, a name and two icon strings, reached only through plain getters and
 * setters that do no checks.
 */
package com.zalsafen.babyfamily.data.bean.baby.diary;

import com.lib.entity.BaseBean;

public class DiaryTag extends BaseBean {

    /**
     * This is a primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int label_id;

    private String label_icon;

    private String label_name;

    private String select_icon;

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public String getLabel_icon() {
        return label_icon;
    }

    public void setLabel_icon(String label_icon) {
        this.label_icon = label_icon;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public void setSelect_icon(String select_icon) {
        this.select_icon = select_icon;
    }
}
