/*
 * Pages through LocalMedia items, creating a MediaDetailFragmentN for each position with the item
 * under "key_beans". It holds the caller's list itself rather than a copy, and it keeps the
 * default getItemPosition, so pages that already exist are not rebuilt on refresh.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaFragmentAdapterN extends FragmentStatePagerAdapter {

    private List<LocalMedia> mData;

    public MediaFragmentAdapterN(FragmentManager fm, List<LocalMedia> list) {
        super(fm);
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_beans", mData.get(position));
        return BaseFragment.getInstance(MediaDetailFragmentN.class, bundle);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return mData == null ? 0 : mData.size();
    }

}
