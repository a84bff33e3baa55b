package com.zalsafen.babyfamily.data.bean.baby.growth;

import com.lib.entity.BaseBean;

/**
 * One point of a growth chart: x the age index, y the measured value.
 */
public class GrowthPoint extends BaseBean {
    private int x;
    private float y;

    public GrowthPoint(int x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
