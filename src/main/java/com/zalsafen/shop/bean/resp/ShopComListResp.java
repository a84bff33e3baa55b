package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseListResp;

/**
 * A page of a shop list endpoint.
 */
public class ShopComListResp<T> extends BaseListResp<T> {
}
