package com.zalsafen.babyfamily.ui.parent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalsafen.babyfamily.ui.main.adapter.HomeFragmentAdapter;

import java.util.List;

/**
 * One page per parenting category, in the order of the list.
 */
public class ParentFragmentViewpagerAdapter extends HomeFragmentAdapter {

    public ParentFragmentViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
