/*
 * Holds relation beans in one of two list fields.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp;

import java.io.Serializable;
import java.util.List;

public class RelationResp implements Serializable{
    List<RelationBean> relation;
    List<RelationBean> lists;

    /**
     * Falls back to lists only when relation is null; both null returns null.
     */
    public List<RelationBean> getRelation() {
        if (relation == null) {
            return lists;
        }
        return relation;
    }
}
