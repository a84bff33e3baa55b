/*
 * A request identified only by user_id, which callers assign directly; postfix returns the
 * relative info path.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelativePersonalInfoReq extends CommonRequest {

    /**
     * user_id : 49
     */


    public String user_id;

    @Override
    public String postfix() {
        return "v1/relative/info";
    }
}
