/*
 * Holds one category's id and name as read-only strings, with no other logic.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseBean;

/**
 * One parenting category (POST /v1/article/types).
 */
public class ParentingTypeResp extends BaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
