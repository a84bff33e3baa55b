/*
 * Shows a media pager over the shared BabyZoneInfoAdapterN.TRANSFORM_PICS list together with a
 * thumbnail strip of mSelects, and keeps the two in step. getContentViewRsId reads the start
 * index, total, selected list and show type from the intent before the layout is built; show type
 * 2 hides the strip. Strip clicks and page changes both map one list onto the other by media path,
 * and tryResetSelecState moves the single highlighted head flag in mSelects.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.ui.baby.album.adapter.MediaFragmentAdapterN;
import com.zalsafen.babyfamily.ui.baby.album.adapter.PicPreAdapter;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.BabyZoneInfoAdapterN;

import java.util.List;

public class CanPreMediaDetailActivity extends MediaDetailActivity {
    public List<LocalMedia> mSelects;
    public MediaFragmentAdapterN mAdapter;

    public CanPreMediaDetailActivity() {
        // Default show type until getContentViewRsId replaces it with key_show_type, which itself
        // defaults to 3.
        mShowType = 4;
    }

    @Override
    public int getContentViewRsId() {
        try {
            mIndex = getIntent().getIntExtra("key_int", 0);
            mTotal = getIntent().getIntExtra("key_int1", 0);
            mSelects =
                    (List<LocalMedia>) getIntent().getSerializableExtra("key_beans");

            mShowType = getIntent().getIntExtra("key_show_type", 3);
            // Show type 2 returns before the fallback, so mSelects may stay null; the strip is
            // hidden in that mode.
            if (this.mShowType == 2)
                return super.getContentViewRsId();

            if (mSelects == null) {
                // Without key_beans the strip shows the whole group, so strip and pager positions
                // coincide.
                mSelects = BabyZoneInfoAdapterN.TRANSFORM_PICS;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // A failed read, such as a cast failure on key_beans, is logged and the normal layout is
        // still used.
        return super.getContentViewRsId();
    }

    @Override
    public void setViewsValue() {
        // The pager shows the whole group (TRANSFORM_PICS, which key_int and key_int1 index); the
        // strip shows mSelects. Clicks and page changes map between the two by path.
        mAdapter = new MediaFragmentAdapterN(getSupportFragmentManager(), BabyZoneInfoAdapterN.TRANSFORM_PICS);
        mMediaViewPager.setAdapter(mAdapter);
        mMediaViewPager.setCurrentItem(mIndex);

        // The counter is 1-based against the key_int1 total: index 0 of 5 reads 1/5.
        mNavigationTitleTv.setText((mIndex + 1) + "/" + mTotal);
    }

    @Override
    public void initView() {
        super.initView();
        try {
            if (this.mShowType == 2) {
                mBottomFuncLayout.setVisibility(View.GONE);
                return;
            }

            mBottomFuncLayout.setVisibility(View.VISIBLE);
            resetLayoutManager().setAdapter(mPicPreAdapter = new PicPreAdapter(mContext) {
                @Override
                public AbsViewHolder createViewHoler(View view, int viewType) {
                    return new ViewHolder(view) {
                        @Override
                        public void bindData(LocalMedia data, int position, Object... args) {
                            super.bindData(data, position, args);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A thumbnail whose path is not in the group leaves the pager
                                    // where it is but is still highlighted.
                                    int page = indexByPath(BabyZoneInfoAdapterN.TRANSFORM_PICS, data);
                                    if (page >= 0) {
                                        mMediaViewPager.setCurrentItem(page);
                                    }
                                    tryResetSelecState(position);
                                }
                            });
                        }
                    };
                }
            });
            // The start page is mapped to its strip position and highlighted before the data is
            // set; -1 highlights nothing and skips the scroll.
            int sel = stripIndexOfPage(mIndex);
            tryResetSelecState(sel);
            mPicPreAdapter.setData(mSelects);
            if (sel >= 0) {
                mPreFuncView.smoothScrollToPosition(sel);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void tryResetSelecState(int selectPos) {
        try {
            // Every head flag is cleared first, so at most one item ends up highlighted; an
            // out-of-range position leaves none highlighted.
            for (LocalMedia media : mSelects) {
                media.setHead(false);
            }
            if (selectPos >= 0 && selectPos < mSelects.size()) {
                mSelects.get(selectPos).setHead(true);
            }
            if(mPicPreAdapter!=null) mPicPreAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Index in list of the media with the same path as media, or -1. */
    private static int indexByPath(List<LocalMedia> list, LocalMedia media) {
        if (list == null || media == null) {
            return -1;
        }
        // Returns the first match, so duplicates resolve to the earliest; two null paths count as
        // equal.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getPath(), media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** Strip index of the picture on pager page, or -1 when it is not selected. */
    private int stripIndexOfPage(int page) {
        List<LocalMedia> all = BabyZoneInfoAdapterN.TRANSFORM_PICS;
        // For example, if page 3 of the group holds the media at strip position 1, this returns 1;
        // a page outside the group gives -1.
        return page >= 0 && page < all.size() ? indexByPath(mSelects, all.get(page)) : -1;
    }

    @Override
    public void initListener() {
        this.mMediaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try{
                    // A failure to update the title is logged without blocking the strip sync
                    // below.
                    mNavigationTitleTv.setText((position + 1) + "/" + mTotal);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The strip is synced only when its view exists.
                if (mPreFuncView != null) {
                    int sel = stripIndexOfPage(position);
                    tryResetSelecState(sel);
                    if (sel >= 0) {
                        mPreFuncView.smoothScrollToPosition(sel);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
