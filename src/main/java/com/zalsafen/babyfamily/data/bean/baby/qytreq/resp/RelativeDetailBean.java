/*
 * Holds one relative's detail: user, label, nickname, admin and creator flags as strings, plus
 * local booleans and a power_type int. The string flags are decoded by comparing them to fixed
 * text, so a null flag never throws.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.resp;

import com.lib.entity.BaseBean;

public class RelativeDetailBean extends BaseBean {


    /**
     * user_id : 81
     * label_id : 1
     * nickname : 管理员
     * is_admin : 2
     * is_creater  1：创建者 0：非创建者
     * relation : 爸子
     */

    public String user_id;
    public String label_id;
    public String nickname;
    public String avatar;
    public String is_admin;
    public String is_creater;
    public String power;
    public String relation;
    public boolean isSelf;
    public boolean isCompleteRelation;

    /**
     *  0 推荐关系人 1 未确立关系人
     */
    public String type = "0";

    public int power_type;



    public boolean getIsCreater(){
        // True only when is_creater is "1"; the sample's 0 and a null value both give false.
        return "1".equals(is_creater);
    }

    public void setIs_creater(String is_creater) {
        this.is_creater = is_creater;
    }

    /**
     * 是否拥有设置权限
     */

    public boolean getIsAdmin(){
         // True only when is_admin is exactly "1".
         return "1".equals(is_admin);
    }

    public boolean isAdmin() {
        // True only when is_admin is exactly "3".
        return "3".equals(is_admin);
    }



    public String baby_id;


}
