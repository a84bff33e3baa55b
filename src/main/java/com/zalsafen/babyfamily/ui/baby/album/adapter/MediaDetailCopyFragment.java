/*
 * Shows one MediaBean, read from the "key_bean" argument, either as a video that starts playing at
 * once in a JzvdStd player or as an image in a PhotoView. init must run before setViewsValue,
 * because setViewsValue reads mItem. For both the playback source and the picture, a remote
 * address starting with "http" is preferred, and a local path is used otherwise.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.luck.picture.lib.photoview.PhotoView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.video.media.JZMediaExo;

/**
 * 相册视频预览
 */
public class MediaDetailCopyFragment extends BaseFragment{
    @BindView(R.id.media_video_jz)
    JzvdStd mMediaVideoJz;
    @BindView(R.id.media_pic_pv)
    PhotoView mMediaPicPv;
    Unbinder unbinder;
    private MediaBean mItem;

    @Override
    public void init() {
        // Precondition: the arguments must hold a MediaBean under "key_bean", which
        // MediaFragmentCopyAdapter supplies; setViewsValue dereferences it without a null check.
        mItem = (MediaBean) getArguments().getSerializable("key_bean");
    }


    @Override
    public void setViewsValue() {
        String url;
        if(!TextUtils.isEmpty(mItem.getUrl()) && mItem.getUrl().startsWith("http")){
            url=mItem.getUrl();
        }else{
            url=mItem.getLocalVideoPath();
        }
        String cover;
        // For a video the picture is its cover thumbnail, and for an image it is the media URL
        // itself; either falls back to getLocalPicPath() when it is not an http address.
        if(mItem.isVideo()){
            if(!TextUtils.isEmpty(mItem.getCover()) && mItem.getCover().startsWith("http")){
                cover=mItem.getCover();
            }else{
                cover=mItem.getLocalPicPath();
            }
        }else{
            if(!TextUtils.isEmpty(mItem.getUrl()) && mItem.getUrl().startsWith("http")){
                cover=mItem.getUrl();
            }else{
                cover=mItem.getLocalPicPath();
            }
        }
        if (mItem.isVideo()) {
            // Stops any other Jzvd player first, so a neighbouring page that is still alive does
            // not keep playing alongside this one.
            Jzvd.releaseAllVideos();
            mMediaVideoJz.setVisibility(View.VISIBLE);
            mMediaVideoJz.setUp(url, "",
                    0, JZMediaExo.class);
            mMediaVideoJz.startButton.setImageResource(R.drawable.ic_media_video_play);
            GlideUtils.loadImage(mContext, cover, mMediaVideoJz.thumbImageView);
            // Simulates a tap on the start button, so playback begins as soon as the views are
            // filled instead of waiting for the user.
            mMediaVideoJz.startButton.performClick();
            mMediaPicPv.setVisibility(View.GONE);

        } else {
            // In the image branch only the player is hidden; the PhotoView keeps whatever
            // visibility the layout gives it.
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
