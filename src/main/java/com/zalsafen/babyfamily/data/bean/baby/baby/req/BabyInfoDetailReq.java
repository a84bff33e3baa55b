/*
 * Request asking for one baby's detail by baby_id, using the baby detail path.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class BabyInfoDetailReq extends CommonRequest {

    public String baby_id;

    @Override
    public String postfix() {
        return "v1/baby/detail";
    }
}
