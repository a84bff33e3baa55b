package com.zalsafen.babyfamily.ui.baby.publish.interfaces;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

/**
 * The interface On group item click listener.
 */
public interface OnGroupItemClickListener {
    /**
     * On group item click.
     *
     * @param dynamic         the dynamic
     * @param groupPosition the group position
     * @param itemPosition  the item position
     */
    void onGroupItemClick(BabyDynamic dynamic, int groupPosition, int itemPosition);
}
