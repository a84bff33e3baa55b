/*
 * Lets the user pick a boy or girl avatar as the first step of adding a baby, then opens
 * BabyInfoActivity with that choice. The flag read from the intent in getContentViewRsId is used
 * three ways: it decides whether the navigation back button shows, it decides whether back presses
 * are honoured, and it is forwarded to the next screen. The screen closes itself without animation
 * when an event with command 129 arrives, which BabyInfoActivity posts after a successful add.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.teltavel.login.widget.SelectorUtil;
import com.teltavel.user.center.main.widget.CircleImageView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.CheckUtils;

public class AddBabyActivity extends BaseActivity {
    /**
     * Taken from the "key_boolean" extra and defaulting to true when that extra is missing; false
     * hides the back button and makes back presses do nothing.
     */
    public boolean isHasBaby = false;

    public Space mSpace;
    public FrameLayout mSexBoyFuncLayout;
    public LinearLayout mSexBoyParentFuncLayout;
    public CircleImageView mPicFunc1Iv;
    public ImageView mPicSelcFunc1Iv;
    public TextView mSexBoyDescFuncTv;

    public FrameLayout mSexGirlFuncLayout;
    public LinearLayout mSexGirlParentFuncLayout;
    public CircleImageView mPicFunc2Iv;
    public ImageView mPicSelcFunc2Iv;
    public TextView mSexGirlDescFuncTv;

    /* init */

    @Override
    public int getContentViewRsId() {
        this.isHasBaby = getIntent().getBooleanExtra("key_boolean", true);
        return R.layout.activity_add_baby_func_layout;
    }

    @Override
    public void init() {
        // Closes the screen as soon as CheckUtils reports that no user is logged in.
        if (!CheckUtils.hasLogin()) {
            finish();
        }
    }

    @Override
    public void initView() {
        mSexBoyParentFuncLayout = findViewById(R.id.sex_boy_parent_func_layout);
        mSexBoyFuncLayout = findViewById(R.id.sex_boy_func_layout);
        mPicFunc1Iv = findViewById(R.id.pic_func1_iv);
        mPicSelcFunc1Iv = findViewById(R.id.pic_selc_func1_iv);
        mSexBoyDescFuncTv = findViewById(R.id.sex_boy_desc_func_tv);

        mSpace = findViewById(R.id.space);

        mSexGirlParentFuncLayout = findViewById(R.id.sex_girl_parent_func_layout);
        mSexGirlFuncLayout = findViewById(R.id.sex_girl_func_layout);
        mPicFunc2Iv = findViewById(R.id.pic_func2_iv);
        mPicSelcFunc2Iv = findViewById(R.id.pic_selc_func2_iv);
        mSexGirlDescFuncTv = findViewById(R.id.sex_girl_desc_func_tv);

        // Each avatar starts as a selector drawable built from its default and selected images, so
        // setSelected(false) below shows the default picture.
        mPicFunc1Iv.setImageDrawable(SelectorUtil.setbg(mContext, R.drawable.boy_def_ic, R.drawable.boy_selc_ic));
        mPicFunc2Iv.setImageDrawable(SelectorUtil.setbg(mContext, R.drawable.girl_def_ic, R.drawable.girl_selc_ic));
        mPicFunc1Iv.setSelected(false);
        mPicFunc2Iv.setSelected(false);
        // Clicks reach onClickDispatch because the activity itself is the listener.
        mPicFunc1Iv.setOnClickListener(this);
        mPicFunc2Iv.setOnClickListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setViewsValue() {
        setSwipeBack(false);
        // INVISIBLE rather than GONE hides the back button while keeping its space in the bar.
        setupNavigationView(false).initBaseNavigation(this, "添加宝宝")
                .setViewVisible(R.id.navigation_back_btn, this.isHasBaby ? View.VISIBLE : View.INVISIBLE)
                .setOnClickListener(R.id.navigation_back_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onClickDispatch(View v) {
        // A new bundle is built on each click so the isHasBaby flag travels on to BabyInfoActivity
        // together with the sex code.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("key_boolean", isHasBaby);
        if (v == mPicFunc1Iv) {
            mPicFunc1Iv.setSelected(true);
            mPicFunc2Iv.setSelected(false);
            mPicSelcFunc1Iv.setVisibility(View.VISIBLE);
            mPicSelcFunc2Iv.setVisibility(View.INVISIBLE);
            mSexBoyDescFuncTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mSexGirlDescFuncTv.setTextColor(mContext.getResources().getColor(R.color.colorbbbbbb));
            // These calls replace the selector drawable from initView with a fixed image picked
            // from the selected state just set; for example, after a boy tap the boy view gets
            // boy_selc_ic and the girl view gets girl_def_ic.
            mPicFunc1Iv.setImageResource(mPicFunc1Iv.isSelected() ? R.drawable.boy_selc_ic : R.drawable.boy_def_ic);
            mPicFunc2Iv.setImageResource(mPicFunc2Iv.isSelected() ? R.drawable.girl_selc_ic : R.drawable.girl_def_ic);
            // Sex code "1" marks the boy choice; BabyInfoActivity shows the boy picture for "1"
            // and the girl picture for any other value.
            mBundle.putString("key_string", "1");
            ActivityUtils.launchActivity(mContext, BabyInfoActivity.class, mBundle);
        } else if (v == mPicFunc2Iv) {
            mPicFunc1Iv.setSelected(false);
            mPicFunc2Iv.setSelected(true);
            mPicSelcFunc1Iv.setVisibility(View.INVISIBLE);
            mPicSelcFunc2Iv.setVisibility(View.VISIBLE);
            mSexBoyDescFuncTv.setTextColor(mContext.getResources().getColor(R.color.colorbbbbbb));
            mSexGirlDescFuncTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mPicFunc1Iv.setImageResource(mPicFunc1Iv.isSelected() ? R.drawable.boy_selc_ic : R.drawable.boy_def_ic);
            mPicFunc2Iv.setImageResource(mPicFunc2Iv.isSelected() ? R.drawable.girl_selc_ic : R.drawable.girl_def_ic);
            // Sex code "2" marks the girl choice.
            mBundle.putString("key_string", "2");
            ActivityUtils.launchActivity(mContext, BabyInfoActivity.class, mBundle);
        }
    }

    @Override
    public void onBackPressed() {
        // When isHasBaby is false the back press is swallowed, so the user cannot leave this
        // screen by going back.
        if (this.isHasBaby) {
            super.onBackPressed();
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        // BabyInfoActivity posts command 129 after a successful add; finishing with no transition
        // removes this screen behind it without animation.
        if (events.cmd == 129) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
