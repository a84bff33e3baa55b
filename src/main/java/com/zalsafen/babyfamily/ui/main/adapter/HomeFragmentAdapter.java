/*
 * Serves each page straight from the list passed in, which is held by reference, so the page count
 * is the list's size.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the home tab, in the order of the list.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment has not been created yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
