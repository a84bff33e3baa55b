/*
 * Supplies the four pages of a growth-record pager. Position 0 is the record list, which gets the
 * add-permission flag under "key_boolean". Positions 1 to 3 are chart pages, which get their
 * position under "key_int"; GrowthChartFragment reads that as its chart type (1 height, 2 weight,
 * 3 head). Page titles follow the same order.
 */
package com.zalsafen.babyfamily.ui.baby.growth.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.zalsafen.babyfamily.ui.baby.growth.fragment.GrowthChartFragment;
import com.zalsafen.babyfamily.ui.baby.growth.fragment.GrowthRecordFragment;

public class GrowthRecordPageAdapter extends FragmentPagerAdapter {

    /**
     * Read only when getItem builds page 0. FragmentPagerAdapter reuses a page it has already
     * created, so setting this afterwards does not reach an existing record-list page.
     */
    private boolean mHasAddPermission;

    public GrowthRecordPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putBoolean("key_boolean", mHasAddPermission);
                return BaseFragment.getInstance(GrowthRecordFragment.class, bundle);
            default:
                bundle.putInt("key_int", position);
                return BaseFragment.getInstance(GrowthChartFragment.class, bundle);
        }
    }

    public void setHasAddPermisson(boolean hasAddPermission) {
        mHasAddPermission = hasAddPermission;
    }

    @Override
    public int getCount() {
        // Must match the positions that getItem and getPageTitle handle; any position above 3
        // would also get a chart page and the last title.
        return 4;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "记录列表";
            case 1:
                return "身高曲线";
            case 2:
                return "体重曲线";
        }
        // Position 3 and any other unmatched position fall through to the head-circumference
        // title.
        return "头围曲线";
    }
}
