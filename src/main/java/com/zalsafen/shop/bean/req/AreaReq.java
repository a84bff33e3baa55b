/*
 * Request for the districts of one city: postfix returns the area-list path, and city_id picks the
 * city.
 */
package com.zalsafen.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * <b>功能描述<b>: 获取区
 */
@ObtainPath("省市区三级联动 - 区县列表")
public class AreaReq extends CommonRequest {
    @Override
    public String postfix() {
        return "address/area-list";
    }
    //城市id
    public String city_id;

}
