package com.zalsafen.babyfamily.data.event;

/**
 * 添加或删除宝贝，或切换宝贝
 */

public class BabyChangeEvent
{
}
