package com.zalsafen.babyfamily.data.bean.baby.growth;

import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

/**
 * Points of one growth chart plus the address of its "more" page.
 */
public class GrowthPointListResp extends ApiListResp<GrowthPoint> {
    private String more;

    public String getMore() {
        return more;
    }
}
