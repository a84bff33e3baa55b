/*
 * Request for adding a baby with sex, birthday, name, label id and avatar, sent to the path from
 * postfix.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class AddBabyReq extends CommonRequest {
    public String sex;
    public String birthday;
    public String baby_name;
    public String label_id;
    public String avatar;


    @Override
    public String postfix() {
        return "v1/baby/add";
    }

}
