/*
 * Plays one video in a JzvdStd player, taking its location from the "video_path" intent extra,
 * with a Glide-loaded thumbnail and the fullscreen button hidden. init reads the path and initView
 * finds the player, and setViewsValue needs both to have run before it sets the player up. Back
 * presses and onPause hand control to Jzvd, so the player can exit its own state and release
 * playing videos.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lib.baseui.ui.activity.BaseActivity;

public class PictureVideoPlayActivityCopy extends BaseActivity {
    @Override
    public int getContentViewRsId() {
        return R.layout.picture_video_preview_activity;
    }


    @Override
    public void init() {
        mVideoUrl = getIntent().getStringExtra("video_path");
    }

    JzvdStd mMediaVideoJz;

    @Override
    public void initView() {
        mMediaVideoJz = findViewById(R.id.media_video_jz);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String mVideoUrl;

    @Override
    public void setViewsValue() {
        // Releasing every Jzvd player first stops any video still playing elsewhere before this
        // one is set up.
        Jzvd.releaseAllVideos();
        mMediaVideoJz.setVisibility(View.VISIBLE);
        mMediaVideoJz.setUp(mVideoUrl, "", 0);

        // The same path is loaded into the player's thumbnail, with the decoded resource cached on
        // disk, so a frame shows before playback starts.
        Glide.with((Context) mContext)
                .load(mVideoUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mMediaVideoJz.thumbImageView);
        mMediaVideoJz.fullscreenButton.setVisibility(View.INVISIBLE);



    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles back itself, so the activity closes
        // only otherwise.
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
