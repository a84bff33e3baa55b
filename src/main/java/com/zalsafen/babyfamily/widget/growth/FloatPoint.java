package com.zalsafen.babyfamily.widget.growth;

/**
 * A mutable point of the growth graph.
 */
public class FloatPoint {
    public float x;
    public float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
