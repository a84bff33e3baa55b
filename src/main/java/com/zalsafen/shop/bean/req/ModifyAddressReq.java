/*
 * Request for editing a saved delivery address: address_id names the entry, the other fields match
 * those of an add request, and postfix returns the save path rather than the add path.
 */
package com.zalsafen.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.zalsafen.shop.bean.request.CommonRequest;

/**
 * <b>功能描述<b>: 修改收货地址
 */
@ObtainPath("修改收货地址内容")
public class ModifyAddressReq extends CommonRequest {
    @Override
    public String postfix() {
        return "address/save-delivery-address";
    }
    //地址id
    public String address_id;
    //收货人
    public String consignee_name;
    //收货人手机号
    public String consignee_phone;
    //省
    public String province_id;
    //市
    public String city_id;
    //区
    public String area_id;
    //详细收货地址
    public String address;
    //是否为默认地址
    public String is_default;


}
