package com.zalsafen.shop.widget;

/**
 * A callback with whatever values its caller hands on.
 */
public interface CommonCallBackI {
    void doCallback(Object... objects);
}
