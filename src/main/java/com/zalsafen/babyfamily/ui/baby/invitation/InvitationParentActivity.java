/*
 * Shows the activity_baby_invitation_parent layout under a navigation bar titled from
 * baby_invitation_mother_title, built by setupNavigationView(false). The init, view, listener and
 * click hooks are all left empty, so the screen adds no behaviour of its own.
 */
package com.zalsafen.babyfamily.ui.baby.invitation;

import android.view.View;

import com.lib.baseui.ui.activity.BaseActivity;
import com.zalsafen.babyfamily.R;

public class InvitationParentActivity extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setViewsValue() {

        setupNavigationView(false).initBaseNavigation(this, R.string.baby_invitation_mother_title);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_invitation_parent;
    }

    @Override
    public void onClickDispatch(View view) {

    }
}
