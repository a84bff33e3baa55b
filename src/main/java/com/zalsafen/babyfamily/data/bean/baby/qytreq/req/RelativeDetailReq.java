/*
 * Requests one relative's detail. It has no constructor that takes values, so callers assign
 * baby_id and user_id directly.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelativeDetailReq extends CommonRequest {

    /**
     * baby_id : 48
     * user_id : 49
     */

    public String baby_id;
    public String user_id;




    @Override
    public String postfix() {
        return "v1/relative/detail";
    }
}
