/*
 * An activity whose setup hooks and click dispatch do nothing and whose content layout id is 0.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.preview;

import android.view.View;

import com.lib.baseui.ui.activity.BaseActivity;

public class PicPreviewActivity extends BaseActivity {

    @Override
    public int getContentViewRsId() {
        return 0;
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
    public void onClickDispatch(View view) {

    }
}
