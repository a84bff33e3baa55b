package com.zalsafen.babyfamily.data.event;

import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;

/**
 * Switches the home tab to its page index (0 baby list, 1 baby zone), optionally to the baby
 * item.
 */
public class HomeFragmentSwitchEvent {
    private int index;
    public BabyBean item;

    public HomeFragmentSwitchEvent(int index) {
        this.index = index;
    }

    public HomeFragmentSwitchEvent(int index, BabyBean item) {
        this.index = index;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }
}
