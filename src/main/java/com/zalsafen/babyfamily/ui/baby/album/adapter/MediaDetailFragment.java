/*
 * Shows one AlbumMediaBean, read from the "key_bean" argument that MediaFragmentAdapter supplies.
 * A video is loaded into the JzvdStd player with its cover as the thumbnail, and an image is
 * loaded into the PhotoView. Unlike MediaDetailCopyFragment, it uses getVisit_url and getCover
 * directly with no local-path fallback, and it does not start playback itself. init must run
 * before setViewsValue.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.luck.picture.lib.photoview.PhotoView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.video.media.JZMediaExo;

/**
 * 相册视频预览
 */
public class MediaDetailFragment extends BaseFragment{
    @BindView(R.id.media_video_jz)
    JzvdStd mMediaVideoJz;
    @BindView(R.id.media_pic_pv)
    PhotoView mMediaPicPv;
    private AlbumMediaBean mItem;

    @Override
    public void init() {
        // Precondition: the arguments must hold an AlbumMediaBean under "key_bean"; setViewsValue
        // dereferences mItem without a check.
        mItem = (AlbumMediaBean) getArguments().getSerializable("key_bean");
    }


    @Override
    public void setViewsValue() {
        // One cover value serves both branches: it is the thumbnail for a video and the displayed
        // picture for an image.
        String cover=mItem.getCover();
        String visit_url=mItem.getVisit_url();
        if (mItem.isVideo()) {
            // Releases other Jzvd players before setUp, so only this page's video can be active.
            Jzvd.releaseAllVideos();
            mMediaVideoJz.setVisibility(View.VISIBLE);
            mMediaVideoJz.setUp(visit_url, "",
                    0, JZMediaExo.class);
            mMediaVideoJz.startButton.setImageResource(R.drawable.ic_media_video_play);
            GlideUtils.loadImage(mContext, cover, mMediaVideoJz.thumbImageView);
            // Hidden so that only the player is visible for videos; the image branch instead hides
            // the player.
            mMediaPicPv.setVisibility(View.GONE);
        } else {
            mMediaVideoJz.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, cover, mMediaPicPv);
        }

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_media_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void lazyLoad() {

    }
}
