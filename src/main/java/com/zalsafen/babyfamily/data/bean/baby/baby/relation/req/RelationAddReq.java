package com.zalsafen.babyfamily.data.bean.baby.baby.relation.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelationAddReq extends CommonRequest {
   public String baby_id;//宝宝id
   public String label_name;//指定标签名称
   public String label_id;//指定标签id
   public String nickname;//头衔
   /**
    * Stays "0" unless the caller sets it. The other fields start null.
    */
   public String type = "0";//类型 0分享 1申请 默认是0
    @Override
    public String postfix() {
        return "v1/relation/add";
    }
}
