/*
 * Request for the cities of one province: postfix returns the city-list path, and province_id
 * picks the province.
 */
package com.zalsafen.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * <b>功能描述<b>: 获取城市
 */
@ObtainPath("省市区三级联动 - 城市列表")
public class CityReq extends CommonRequest {
    @Override
    public String postfix() {
        return "address/city-list";
    }
    //    省份id
    public String province_id;

}
