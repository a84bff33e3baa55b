package com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp;

import com.lib.entity.BaseBean;

/**
 * A relation label between a relative and the baby (爸爸, 妈妈, ...).
 */
public class RelationBean extends BaseBean {
    public String id;
    public String label_name;
    public String nickname;

    public RelationBean() {
    }

    public RelationBean(String label_name, String id) {
        this.label_name = label_name;
        this.id = id;
    }
}
