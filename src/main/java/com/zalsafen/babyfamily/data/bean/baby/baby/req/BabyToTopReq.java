/*
 * Request to pin a baby by baby_id; is_top is "1" unless changed.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class BabyToTopReq extends CommonRequest {

    public String is_top = "1";
    public String baby_id;

    @Override
    public String postfix() {
        return "v1/baby/top";
    }
}
