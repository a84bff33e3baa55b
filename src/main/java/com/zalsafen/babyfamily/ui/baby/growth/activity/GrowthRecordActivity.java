/*
 * Shows the baby growth-record screen: a title bar whose 添加 button opens GrowthAddRecordActivity,
 * and a NoScrollViewPager of pages from GrowthRecordPageAdapter with a MagicIndicator tab strip.
 * init reads the add permission from the launching intent, and setViewsValue uses that flag for
 * both the button and the adapter before building the tab strip. The strip takes its titles and
 * count from the same adapter. Tapping a tab moves the pager, and ViewPagerHelper feeds page
 * changes back to the indicator so the two stay in step.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.GrowthRecordPageAdapter;
import com.zalsafen.babyfamily.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 宝宝生长记录
 */
public class GrowthRecordActivity extends BaseActivity {

    @BindView(R.id.growth_record_mi)
    MagicIndicator mGrowthRecordMi;
    @BindView(R.id.growth_record_pager_vp)
    NoScrollViewPager mGrowthRecordPagerVp;
    private GrowthRecordPageAdapter mAdapter;
    /**
     * Whether the user may add records; it is true when the intent carries no key_boolean extra.
     */
    private boolean mHasAddPermission;

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void init() {
        mHasAddPermission = getIntent().getBooleanExtra("key_boolean", true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        // Reads mHasAddPermission, so init must have set it before this runs. INVISIBLE hides the
        // button but keeps its space in the title bar.
        setupNavigationView(false).initBaseNavigation(this, "生长记录")
                .setViewVisible(R.id.txt_right_btn, mHasAddPermission ? View.VISIBLE : View.INVISIBLE)
                .setText(R.id.txt_right_btn, "添加")
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class);
                    }
                });
        // The adapter must exist before initIndicator runs, because the navigator adapter asks it
        // for the page count and page titles.
        mAdapter = new GrowthRecordPageAdapter(getSupportFragmentManager());
        // Passes the same permission flag to the adapter before the adapter is attached to the
        // pager.
        mAdapter.setHasAddPermisson(mHasAddPermission);
        mGrowthRecordPagerVp.setAdapter(mAdapter);

        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the count live from the page adapter, so there is one tab per page.
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // toString is called directly on the result, so getPageTitle must return non-null
                // for every index.
                simplePagerTitleView.setText(mAdapter.getPageTitle(index).toString());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color333333));
                simplePagerTitleView.setTextSize(13);
                // index is final, so each title's listener keeps its own position; tapping the
                // second title calls setCurrentItem(1).
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGrowthRecordPagerVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(SizeUtils.dp2px(1));
                indicator.setLineHeight(SizeUtils.dp2px(2));
                indicator.setLineWidth(SizeUtils.dp2px(16));
                // MODE_EXACTLY draws the line at the fixed lineWidth, not the title's width. At a
                // screen density of 3, dp2px gives a 48 px line, 6 px tall, with 3 px rounded
                // corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.font_main_color));
                return indicator;
            }
        });
        mGrowthRecordMi.setNavigator(commonNavigator);
        // Binding after setNavigator lets the indicator follow the pager's page changes, including
        // those started by tab taps.
        ViewPagerHelper.bind(mGrowthRecordMi, mGrowthRecordPagerVp);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_growth_record;
    }


}
