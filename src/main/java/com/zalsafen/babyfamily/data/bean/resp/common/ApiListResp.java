package com.zalsafen.babyfamily.data.bean.resp.common;

import com.lib.entity.BaseListResp;

/**
 * A page of a list endpoint: lists plus the total number of rows.
 */
public class ApiListResp<T> extends BaseListResp<T> {
    private int total_count;

    public int getTotal_count() {
        return total_count;
    }
}
