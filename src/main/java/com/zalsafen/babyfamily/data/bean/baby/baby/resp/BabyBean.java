package com.zalsafen.babyfamily.data.bean.baby.baby.resp;

import com.lib.entity.BaseBean;

/**
 * A baby as the server describes it, with the viewer's relation and rights (power 3 and 4 are
 * admins); also a relative of the baby in the transfer list (user_id, visit_num, visit_time).
 * isSelc is the transfer screen's own selection flag.
 */
public class BabyBean extends BaseBean {
    private String baby_id;
    public String baby_name;
    public String avatar;
    public String cover;
    public String sex;
    public String birthday;
    public String moment_birth;
    public String blood;
    private String height;
    private String weight;
    private String remark;
    private String age;
    private String label_name;
    private String nickname;
    private int is_top;
    public int power;
    public int is_transfer;
    public String user_id;
    public String to_uid;
    public String visit_num;
    public String visit_time;
    public boolean isSelc;

    public BabyBean() {
    }

    public BabyBean(String baby_id) {
        this.baby_id = baby_id;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The sex as shown: "1" 男, "2" 女.
     */
    public String getSex() {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "";
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMoment_birth() {
        return moment_birth;
    }

    public String getBlood() {
        return blood;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getRemark() {
        return remark;
    }

    public String getAge() {
        return age;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isTop() {
        return is_top == 1;
    }
}
