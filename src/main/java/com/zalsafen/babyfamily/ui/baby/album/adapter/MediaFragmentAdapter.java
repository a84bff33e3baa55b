/*
 * Pages through AlbumMediaBean items, creating a MediaDetailFragment for each position with the
 * bean under "key_bean". setData copies the items into the adapter's own list, so later changes to
 * the caller's list show only after setData is called again. getItemPosition returns
 * POSITION_NONE, so each refresh rebuilds every page.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;

import java.util.ArrayList;
import java.util.List;

public class MediaFragmentAdapter extends FragmentStatePagerAdapter {

    private List<AlbumMediaBean> mData = new ArrayList<>();

    public MediaFragmentAdapter(FragmentManager fm, List<AlbumMediaBean> list) {
        super(fm);
        setData(list);
    }

    public void setData(List<AlbumMediaBean> list) {
        // Clear-then-copy: a null list leaves the pager empty rather than failing.
        mData.clear();
        if (list != null)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", mData.get(position));
        return BaseFragment.getInstance(MediaDetailFragment.class, bundle);
    }

    @Override
    public int getCount() {
        // mData is created at construction and only cleared or refilled, so here it is never null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 刷新
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without this, FragmentStatePagerAdapter would keep existing page fragments, and they
        // would still show the beans they were created with after setData.
        return POSITION_NONE;
    }
}
