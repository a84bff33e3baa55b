/*
 * Shows the album media items passed in through the intent as a swipeable pager with a
 * "current/total" title, and lets the user delete the current item or open the dynamic it belongs
 * to. init() reads the start index, count, show type and item list from the intent; initView()
 * hides the message button for the picture and create show types; setViewsValue() rebuilds the
 * pager adapter from mData and clamps the index. The page-change listener keeps mIndex and the
 * title in step with the pager, and both the delete action and the message button act on
 * mData.get(mIndex). After a successful delete the item is removed from mData, then the pager is
 * rebuilt or the screen finishes, and a DeleteAlbumMediaEvent is posted on the default EventBus.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.baoyz.actionsheet.ActionSheet;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.data.event.album.DeleteAlbumMediaEvent;
import com.zalsafen.babyfamily.ui.baby.album.adapter.MediaFragmentAdapter;
import com.zalsafen.babyfamily.ui.baby.album.adapter.PicPreAdapter;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDynamicDetailActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 多媒体详情
 */
public class MediaDetailActivity extends BaseActivity {
    @BindView(R.id.bottom_layout)
    public View mBottomFuncLayout;
    @BindView(R.id.media_navigation_msg_btn)
    public ImageButton mNavigationMsgTv;
    @BindView(R.id.media_navigation_more_btn)
    public ImageButton mMediaNavigationMoreBtn;
    @BindView(R.id.media_navigation_title_tv)
    public TextView mNavigationTitleTv;
    @BindView(R.id.pre_func_view)
    public RecyclerView mPreFuncView;
    @BindView(R.id.media_view_pager)
    public ViewPager mMediaViewPager;

    /**
     * Defaults to the diary type. In initView() any value other than TYPE_SHOW_PIC or
     * TYPE_SHOW_CREATE leaves the message button visible; init() overwrites this from
     * "key_show_type".
     */
    public int mShowType = TYPE_SHOW_DIARY;

    // Show types passed in with "key_show_type"
    private static final int TYPE_SHOW_PIC = 1;

    private static final int TYPE_SHOW_CREATE = 2;

    private static final int TYPE_SHOW_DIARY = 3;

    /**
     * Position of the item on screen. onPageSelected keeps it current, setViewsValue() and the
     * delete callback adjust it, and the delete action and message button read mData at this
     * position.
     */
    public int mIndex;
    /**
     * Read from "key_int1" but replaced by mData.size() in setViewsValue(), so the title always
     * counts the list actually held.
     */
    public int mTotal;
    public MediaFragmentAdapter mAdapter;
    public PicPreAdapter mPicPreAdapter;
    /**
     * Items shown by the pager, read from the "key_beans" extra. The delete callback removes
     * entries from it in place before the pager is rebuilt.
     */
    public List<AlbumMediaBean> mData;


    /**
     * Shows the bottom bar, gives the preview strip a horizontal LinearLayoutManager and returns
     * that same RecyclerView so the caller can set its adapter.
     */
    public RecyclerView resetLayoutManager() {
        mBottomFuncLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPreFuncView.setLayoutManager(linearLayoutManager);
        return mPreFuncView;
    }


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_media_detail;
    }

    @Override
    public void init() {
        // A failing read is printed and not rethrown, so extras read before the failure keep their
        // values and later fields keep their defaults. A missing "key_beans" leaves mData null.
        try {
            mIndex = getIntent().getIntExtra("key_int", 0);
            mTotal = getIntent().getIntExtra("key_int1", 0);
            mShowType = getIntent().getIntExtra("key_show_type", TYPE_SHOW_DIARY);
            mData = (List<AlbumMediaBean>) getIntent().getSerializableExtra("key_beans");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarLightMode(this, false, false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.color_333);
        mNavigationMsgTv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the title bar, so the title does
        // not shift between show types.
        switch (mShowType) {
            case TYPE_SHOW_PIC:
            case TYPE_SHOW_CREATE:
                mNavigationMsgTv.setVisibility(View.INVISIBLE);
                break;

        }
        mMediaNavigationMoreBtn.setImageResource(R.drawable.ic_nav_album_more);
        mMediaNavigationMoreBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        mMediaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 0 with 5 items sets the title to "1/5". The try only
                // prints an exception from the title update, such as a null mData, and the preview
                // strip still scrolls to the same position.
                mIndex = position;
                try {
                    mNavigationTitleTv.setText((position + 1) + "/" + mData.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mPreFuncView != null) {
                    mPreFuncView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        // Detaching the old adapter and attaching a new one built from the current mData is how
        // the pager refreshes after a delete.
        mMediaViewPager.setAdapter(null);
        mTotal = mData.size();
        // Keeps the index inside the list. Example: 3 items with mIndex 3 gives 2. An empty list
        // would give -1, but the delete callback finishes the screen instead of calling this when
        // the list becomes empty.
        if (mIndex >= mTotal) {
            mIndex = mTotal - 1;
        }


        mAdapter = new MediaFragmentAdapter(getSupportFragmentManager(), mData);

        mMediaViewPager.setAdapter(mAdapter);
        mMediaViewPager.setCurrentItem(mIndex);
        // The title is 1-based. Example: mIndex 0 of 4 items shows "1/4".
        mNavigationTitleTv.setText((mIndex + 1) + "/" + mTotal);
    }

    @OnClick({R.id.media_navigation_back_btn, R.id.media_navigation_more_btn, R.id.media_navigation_msg_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.media_navigation_back_btn:
                finish();
                break;
            case R.id.media_navigation_more_btn:
                // The sheet has a single other button, delete, so onOtherButtonClick does not
                // check index. The item is taken from mData at mIndex at the moment of the click.
                ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("删除")
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                AlbumMediaBean albumMediaBean = mData.get(mIndex);
                                // Items the user did not add themselves need a confirmation
                                // dialog, and only its right button deletes. The user's own items
                                // are deleted at once.
                                if (!albumMediaBean.isSelf()) {
                                    CommonTipDialog.create(mContext)
                                            .setTitle("提示")
                                            .setMessage(R.string.del_no_self_tip)
                                            .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(Dialog dialog, View view, int id) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(Dialog dialog, View view, int id) {
                                                    delMedia(albumMediaBean.getId());
                                                    dialog.cancel();
                                                }
                                            }).show(MediaDetailActivity.this);

                                } else {
                                    delMedia(albumMediaBean.getId());
                                }


                            }
                        }).show();
                break;
            case R.id.media_navigation_msg_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("key_int", 1);
                // Opens BabyDynamicDetailActivity with "key_int" 1 and the current item's dynamic
                // id.
                bundle.putString("key_string", mData.get(mIndex).getDynamic_id());
                ActivityUtils.launchActivity(mContext, BabyDynamicDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the video player has handled the back press itself,
        // and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen pauses, so video playback does not go on
        // behind another screen.
        Jzvd.releaseAllVideos();
    }


    /**
     * Posts the current baby's id and the item id to "/v1/album/del". An error shows its message
     * as a toast and leaves mData unchanged. Success updates the list and pager as described in
     * the callback.
     */
    private void delMedia(int imgId) {
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("img_id", imgId);
        HttpLoader.getInstance()
                .post("/v1/album/del", params, new HttpCallback<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(int responseCode, Throwable error) {
                        showToast(error.getMessage(), true);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // Removes the deleted item. Example: deleting position 2 of 3 leaves 2
                        // items, and setViewsValue() then clamps mIndex to 1.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getId() == imgId) {
                                mData.remove(i);
                                // Only removing an item before the current one shifts mIndex.
                                // Example: mIndex 3, delete position 1, mIndex becomes 2. Removing
                                // the current item leaves mIndex on the item after it.
                                if (i < mIndex) {
                                    mIndex--;
                                }
                                break;
                            }
                        }
                        // With nothing left to show, the screen closes instead of rebuilding an
                        // empty pager.
                        if (mData.size() == 0) {
                            finish();
                        } else {
                            setViewsValue();
                        }
                        // Other screens learn of the delete through this event, also when the
                        // last item is deleted and the screen closes.
                        EventBus.getDefault().post(new DeleteAlbumMediaEvent());


                    }
                });
    }

    @Override
    public void onClickDispatch(View view) {
    }
}
