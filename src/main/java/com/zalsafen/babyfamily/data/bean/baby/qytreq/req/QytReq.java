/*
 * A request carrying one baby_id; its postfix names the relative list path.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class QytReq extends CommonRequest {

    /**
     * This is the only constructor, so a baby id must be supplied when the request is built.
     */
    public QytReq(String baby_id) {
        this.baby_id = baby_id;
    }

    public String baby_id;

    @Override
    public String postfix() {
        return "v1/relative/lists";
    }


}
