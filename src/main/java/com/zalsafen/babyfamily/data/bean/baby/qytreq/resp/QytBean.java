/*
 * One member entry in the relatives list: user id, avatar, label, latest update time and unread
 * count. All of these are kept as strings exactly as received. isSelf turns the string flag
 * is_myself into a boolean.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.resp;

import com.lib.entity.BaseBean;

public class QytBean extends BaseBean {

    /**
     * user_id : 61
     * is_myself : 1
     * label_name : 母子
     */

    public String user_id;
    public String avatar;
    public String is_myself;
    public String label_name;
    public String latest; // 最近更新时间戳
    public String num; // 未读条数
    /**
     * This field has no getter or setter, so code reads and writes it as a public field.
     */
    public String baby_id;

    /**
     * Uses "1".equals, so a null is_myself returns false instead of throwing; "0" or any other
     * text also returns false.
     */
    public boolean isSelf(){
        return "1".equals(is_myself);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }



    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
