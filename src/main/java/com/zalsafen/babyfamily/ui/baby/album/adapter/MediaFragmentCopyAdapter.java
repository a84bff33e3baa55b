/*
 * Pages through MediaBean items, creating a MediaDetailCopyFragment for each position with the
 * bean under "key_bean". setData copies the items into the adapter's own list, and a null list
 * empties the pager. Returning POSITION_NONE from getItemPosition makes each notifyDataSetChanged
 * rebuild all pages.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class MediaFragmentCopyAdapter extends FragmentStatePagerAdapter {

    /**
     * Created once and only cleared or refilled, so getCount never sees null and getItem indexes
     * this copy.
     */
    private List<MediaBean> mData = new ArrayList<>();

    public MediaFragmentCopyAdapter(FragmentManager fm, List<MediaBean> list) {
        super(fm);
        setData(list);
    }

    public void setData(List<MediaBean> list) {
        mData.clear();
        if (list != null)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", mData.get(position));
        return BaseFragment.getInstance(MediaDetailCopyFragment.class, bundle);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 刷新
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces existing page fragments to be destroyed and recreated, so each page shows the
        // bean now at its position after setData.
        return POSITION_NONE;
    }
}
