/*
 * Request for the delivery address list; it adds no fields of its own, only the list path from
 * postfix.
 */
package com.zalsafen.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * <b>功能描述<b>: 获取收货地址
 */
@ObtainPath("获取用户的收货地址列表")
public class MyAddressReq extends CommonRequest {
    @Override
    public String postfix() {
        return "address/delivery-address-list";
    }
}
