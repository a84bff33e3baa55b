package com.zalsafen.babyfamily.widget.growth.bean;

/**
 * The curve the growth graph shows: height, weight or head size, for a boy (B) or a girl (G).
 */
public enum GrowthType {
    GHEIGHT_B, GHEIGHT_G, GWEIGHT_B, GWEIGHT_G, GHEAD_B, GHEAD_G
}
