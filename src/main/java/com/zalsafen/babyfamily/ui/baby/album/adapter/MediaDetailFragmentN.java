/*
 * Previews one LocalMedia, read from the "key_beans" argument that MediaFragmentAdapterN supplies,
 * as either a video in the JzvdStd player or an image in the PhotoView. The item's getPath() is
 * used for everything: the playback source, the video thumbnail and the displayed picture. init
 * must run before setViewsValue.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.video.media.JZMediaExo;

/**
 * 相册视频预览
 */
public class MediaDetailFragmentN extends BaseFragment{
    @BindView(R.id.media_video_jz)
    JzvdStd mMediaVideoJz;
    @BindView(R.id.media_pic_pv)
    PhotoView mMediaPicPv;
    Unbinder unbinder;
    private LocalMedia mItem;

    @Override
    public void init() {
        // The key is "key_beans", not the "key_bean" used by the other detail fragments; it must
        // match what MediaFragmentAdapterN puts in the bundle.
        mItem = (LocalMedia) getArguments().getSerializable("key_beans");
    }


    @Override
    public void setViewsValue() {

        if (mItem.isVideo()) {
            mMediaVideoJz.setVisibility(View.VISIBLE);
            // Unlike the other detail fragments, this one neither releases other players nor
            // starts playback; the user starts it with the start button.
            mMediaVideoJz.setUp(mItem.getPath(), "",
                    0, JZMediaExo.class);
            mMediaVideoJz.startButton.setImageResource(R.drawable.ic_media_video_play);
            // The thumbnail is requested from the same path as the video file, so Glide loads a
            // still from the media file itself.
            GlideUtils.loadImage(mContext, mItem.getPath(), mMediaVideoJz.thumbImageView);
            mMediaPicPv.setVisibility(View.GONE);
        } else {
            mMediaVideoJz.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, mItem.getPath(), mMediaPicPv);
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
