/*
 * Request carrying user_id and baby_id; postfix gives its path.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.relation.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelationDeleteReq extends CommonRequest {
    public String user_id;
    public String baby_id;
    @Override
    public String postfix() {
        // This path begins with a slash.
        return "/v1/relative/delete";
    }

}
