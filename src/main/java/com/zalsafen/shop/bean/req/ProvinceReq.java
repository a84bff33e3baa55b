/*
 * Request for the province list, the level above the city and area requests; it adds no fields,
 * only its path.
 */
package com.zalsafen.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * <b>功能描述<b>: 获取各省份
 */
@ObtainPath("省市区三级联动 - 省份列表")
public class ProvinceReq extends CommonRequest {
    @Override
    public String postfix() {
        return "address/province-list";
    }
}
