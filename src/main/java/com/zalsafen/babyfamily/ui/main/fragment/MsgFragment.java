/*
 * Message tab that only gives BaseFragment its layout, tab_fragment_3; init, view setup,
 * listeners, view values, lazy loading and click handling are all empty overrides.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.view.View;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.zalsafen.babyfamily.R;

public class MsgFragment extends BaseFragment
{

    @Override
    public int getContentViewRsId() {
        return R.layout.tab_fragment_3;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View v) {

    }
}
