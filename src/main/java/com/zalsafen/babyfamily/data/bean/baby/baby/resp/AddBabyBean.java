/*
 * Holds the reply to adding a baby: public string fields for the new baby and an int status that
 * isSuccess reads.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.resp;

import com.lib.entity.BaseBean;

/**
 * <p>Name：AddBabyBean</p>
 * <p>Description：添加宝宝</p>
 */
public class AddBabyBean extends BaseBean {



    /**
     * baby_id : 132
     * baby_name : 喜洋洋
     * sex : 1
     * birthday : 2018-01-01
     * invitation_code : 132m444
     * pid : 62
     */

    public String baby_id;
    public String baby_name;
    public String sex;
    public String birthday;
    public String avatar;
    public String invitation_code;
    public String pid;
    public String cover;

    /**
     * True only when status is 1; a reply without a status leaves the int at 0, so this returns
     * false.
     */
    public boolean isSuccess(){
        return status == 1;
    }


    public int status;
}
