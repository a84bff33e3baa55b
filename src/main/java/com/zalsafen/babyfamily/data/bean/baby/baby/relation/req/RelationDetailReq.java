/*
 * Request with no fields of its own whose postfix returns the default relation path.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.relation.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelationDetailReq extends CommonRequest {

    @Override
    public String postfix() {
        return "v1/relation/default";
    }
}
