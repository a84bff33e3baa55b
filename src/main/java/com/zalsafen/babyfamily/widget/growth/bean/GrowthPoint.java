package com.zalsafen.babyfamily.widget.growth.bean;

/**
 * A value of a growth curve at a time (seconds of age); recordTime is when a measured value was taken.
 */
public class GrowthPoint {
    public float value;
    public long time;
    public long recordTime;

    public GrowthPoint(float value, long time) {
        this.value = value;
        this.time = time;
    }
}
