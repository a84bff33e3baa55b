package com.lib.baseui.ui.view;

/**
 * The setup steps of a screen, called in this order once its layout is in place.
 */
public interface IViewInit {
    int getContentViewRsId();

    void init();

    void initView();

    void initListener();

    void setViewsValue();
}
