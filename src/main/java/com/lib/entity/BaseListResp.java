/*
 * Generic holder for a list payload whose getter never returns null.
 */
package com.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class BaseListResp<T> extends BaseBean {
    public List<T> lists;

    public List<T> getLists() {
        // When lists is null, a new empty ArrayList is returned without being stored, so each such
        // call gets a separate list that the field does not keep.
        return lists == null ? new ArrayList<>() : lists;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
	}
}
