package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * A banner of the mall page (no field is read yet).
 */
public class ShopBannerResp extends BaseBean {
}
