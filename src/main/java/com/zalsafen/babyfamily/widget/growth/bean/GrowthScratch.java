package com.zalsafen.babyfamily.widget.growth.bean;

/**
 * Working data handed to the growth graph with its type (none is kept yet).
 */
public class GrowthScratch {
}
