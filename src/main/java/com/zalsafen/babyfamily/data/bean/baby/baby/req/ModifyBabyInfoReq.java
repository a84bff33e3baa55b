package com.zalsafen.babyfamily.data.bean.baby.baby.req;

import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * Every field starts null, so an unset field cannot be told apart from one deliberately left
 * empty.
 */
public class ModifyBabyInfoReq extends CommonRequest {
    /**
     * baby_id : 宝宝id
     * baby_name : 宝宝名字
     * sex : 宝宝性别
     * birthday : 宝宝 生日
     * blood : 血型
     * cover : 宝宝 封面
     * avatar : 宝宝 头像
     * moment_birth : 宝宝 出生时间
     */

    public String baby_id;
    public String baby_name;
    public String sex;
    public String birthday;
    public String blood;
    public String cover;
    public String avatar;
    public String moment_birth;

    @Override
    public String postfix() {
        return "v1/baby/modify";
    }

}
