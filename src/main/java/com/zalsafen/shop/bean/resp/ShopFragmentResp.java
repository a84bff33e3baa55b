/*
 * Groups three lists for one screen: banners, ShopProductResp goods and ShopModuleResp modules.
 * Each is stored as given and returned as the same reference.
 */
package com.zalsafen.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class ShopFragmentResp extends BaseBean {
    /**
     * Each list is null until its setter is called.
     */
    private List<ShopBannerResp> banner;
    private List<ShopProductResp> goods;
    private List<ShopModuleResp> module;

    public List<ShopModuleResp> getModule() {
        return module;
    }

    public void setModule(List<ShopModuleResp> module) {
        this.module = module;
    }

    public List<ShopProductResp> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopProductResp> goods) {
        this.goods = goods;
    }

    public List<ShopBannerResp> getBanner() {
        return banner;
    }

    public void setBanner(List<ShopBannerResp> banner) {
        this.banner = banner;
    }
}
