/*
 * Plays a single video, remote or local, taken from a MediaBean passed in the launching intent,
 * and starts it right away. The key_boolean flag switches between an edit mode, which has its own
 * top bar with back and delete buttons, and a plain mode that uses the player's own back button.
 * Back presses go to the player first, and all playback is released when the screen pauses. Delete
 * ends the screen with RESULT_OK and a list under key_beans.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.preview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.video.CustomJzvdStd;
import com.zalsafen.babyfamily.widget.video.media.JZMediaExo;

import java.util.ArrayList;

/**
 * 视频预览页
 */
public class VideoPreviewActivity extends BaseActivity {
    @BindView(R.id.media_video_jz)
    CustomJzvdStd mMediaVideoJz;
    @BindView(R.id.media_navigation_back_btn)
    ImageButton mMediaNavigationBackBtn;
    @BindView(R.id.media_navigation_title_tv)
    TextView mMediaNavigationTitleTv;
    @BindView(R.id.media_navigation_more_btn)
    ImageButton mMediaNavigationMoreBtn;
    @BindView(R.id.media_navigation_bar)
    RelativeLayout mMediaNavigationBar;

    private boolean isEdit;//编辑入口：显示顶部导航栏，隐藏播放器自带的返回按钮
    MediaBean mData;//显示的实体类数据

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void init() {
        // mData is dereferenced later without a null check, so the launching intent must carry a
        // MediaBean under key_bean.
        mData = (MediaBean) getIntent().getSerializableExtra("key_bean");
        isEdit = getIntent().getBooleanExtra("key_boolean", false);
    }

    @Override
    public void initView() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarLightMode(this,false,false);
        // Edit mode gets a dark grey status bar to match its navigation bar; plain mode keeps it
        // black around the player.
        StatusBarCompat.setStatusBarColorRes(this, isEdit ? R.color.color333333 : R.color.black);
        mMediaNavigationBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Exactly one back control is shown: the navigation bar's button in edit mode, the
        // player's own otherwise.
        mMediaVideoJz.setNeedShowBack(!isEdit);
    }

    @Override
    public void setViewsValue() {
        mMediaNavigationTitleTv.setText("1/1");//这里只需要显示1个视频，所以写死
        // The remote URL wins only when it is non-empty and starts with http, so https also
        // qualifies; an empty URL, or one such as a bare file name, falls back to the local video
        // path. Cover follows the same rule with the local picture path.
        String url = !TextUtils.isEmpty(mData.getUrl()) && mData.getUrl().startsWith("http") ? mData.getUrl() : mData.getLocalVideoPath();
        String cover = !TextUtils.isEmpty(mData.getCover()) && mData.getCover().startsWith("http") ? mData.getCover() : mData.getLocalPicPath();

        mMediaVideoJz.setVisibility(View.VISIBLE);
        mMediaVideoJz.setUp(url, "", 0, JZMediaExo.class);
        // The play icon is replaced before the simulated click, so the custom drawable is set
        // before playback begins.
        mMediaVideoJz.startButton.setImageResource(R.drawable.ic_media_video_play);
        mMediaVideoJz.startButton.performClick(); //自动播放
        GlideUtils.loadImage(mContext, cover, mMediaVideoJz.thumbImageView);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {//是全屏
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops and frees every player when the screen leaves the foreground;
        // nothing in this class restarts the video on resume.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.media_navigation_back_btn, R.id.media_navigation_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.media_navigation_back_btn://返回
                finish();
                break;
            case R.id.media_navigation_more_btn://删除
                // The list placed under key_beans is always empty, so the caller receives
                // RESULT_OK with zero items.
                ArrayList<MediaBean> beans = new ArrayList<>();
                Intent intent = new Intent();
                intent.putExtra("key_beans", beans);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
