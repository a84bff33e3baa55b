package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * A module of the mall page (no field is read yet).
 */
public class ShopModuleResp extends BaseBean {
}
