/*
 * Shows the media list in a pager titled "position/total" and keeps the shown page in mIndex. When
 * editing is allowed, the delete button removes that item and rebuilds the pager from the
 * shortened list. Extras are read in init, and setViewsValue builds the pager from mData and
 * mIndex. Video playback is stopped on pause and before each removal.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.ui.baby.album.adapter.MediaFragmentCopyAdapter;

import java.util.ArrayList;

/**
 * Full-screen preview of the media being published ("key_beans"), from position "key_int".
 * With "key_boolean" the shown item can be deleted. Closing always answers RESULT_OK with the
 * remaining media under "key_beans"; deleting the last one closes the screen.
 */
public class PublishMediaPreviewActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TextView mTitleTv;
    private View mDeleteBtn;
    /**
     * The same list is paged and sent back as the result, so removals change what the caller
     * receives.
     */
    private ArrayList<MediaBean> mData;
    /**
     * Follows the selected page through onPageSelected, so the delete button removes the item at
     * this position.
     */
    private int mIndex;
    private boolean mEditable;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_publish_media_preview;
    }

    @Override
    public void init() {
        mData = (ArrayList<MediaBean>) getIntent().getSerializableExtra("key_beans");
        if (mData == null) {
            // A missing extra becomes an empty list, so the size checks below never meet null.
            mData = new ArrayList<>();
        }
        mIndex = getIntent().getIntExtra("key_int", 0);
        mEditable = getIntent().getBooleanExtra("key_boolean", false);
    }

    @Override
    public void initView() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarLightMode(this, false, false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.color333333);
        mViewPager = findViewById(R.id.media_view_pager);
        mTitleTv = findViewById(R.id.media_navigation_title_tv);
        mDeleteBtn = findViewById(R.id.media_navigation_more_btn);
        mDeleteBtn.setVisibility(mEditable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.media_navigation_back_btn).setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                mTitleTv.setText((position + 1) + "/" + mData.size());
            }
        });
    }

    @Override
    public void setViewsValue() {
        // Keeps the index inside the list after a removal: with three items and the third shown,
        // deleting it leaves two, the index drops from 2 to 1 and the title reads "2/2".
        if (mIndex >= mData.size()) {
            mIndex = mData.size() - 1;
        }
        // A new adapter over the shortened list, so the pager shows what the list now holds.
        mViewPager.setAdapter(new MediaFragmentCopyAdapter(getSupportFragmentManager(), mData));
        mViewPager.setCurrentItem(mIndex);
        mTitleTv.setText((mIndex + 1) + "/" + mData.size());
    }

    @Override
    public void onClickDispatch(View v) {
        if (v == mDeleteBtn) {
            // Stops any playing video first so playback does not go on from the page being
            // removed.
            Jzvd.releaseAllVideos();
            mData.remove(mIndex);
            if (mData.isEmpty()) {
                finish();
            } else {
                setViewsValue();
            }
        } else {
            // The back arrow; like the system back key, it ends in finish(), which sets the
            // result.
            finish();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key_beans", mData);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // True when the video player handles the back key itself, such as leaving full screen; the
        // screen then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
