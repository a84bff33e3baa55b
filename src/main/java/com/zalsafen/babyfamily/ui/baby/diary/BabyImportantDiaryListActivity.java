/*
 * Shows the baby's important-diary entries in a list and sends each tap either to a gallery picker
 * or to the detail page of an existing dynamic. init reads the add-permission flag before
 * setViewsValue uses it to show or hide the Add button and then loads the data. Tapping a
 * system-default entry with permission stores that entry in mCurrentDiary and opens the gallery.
 * onActivityResult later turns the picked media into a BabyDynamic that carries the entry's event
 * fields and opens PublishDynamicActivity with it. Event-bus commands 150 to 152 refresh the list.
 */
package com.zalsafen.babyfamily.ui.baby.diary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;
import com.zalsafen.babyfamily.data.bean.baby.diary.Diary;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.diary.adapter.BabyImportantDiaryListAdapter;
import com.zalsafen.babyfamily.ui.baby.diary.logic.IDiaryListContract;
import com.zalsafen.babyfamily.ui.baby.diary.logic.presenter.DiaryListPresenter;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDynamicDetailActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.util.MediaUtils;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;

import java.util.ArrayList;
import java.util.List;

@Presenter(DiaryListPresenter.class)
public class BabyImportantDiaryListActivity extends BaseRecyclerViewActivity<IDiaryListContract.IPresenter> implements IDiaryListContract.IView{
    /**
     * Defaults to true when the launching intent has no "key_boolean" extra. It controls both the
     * Add button and picking media for default entries.
     */
    private boolean mHasAddPermission;

    /**
     * Set only when the gallery is opened from a default entry, and read when the picker result
     * arrives. It is never cleared, so a later result reuses the last tapped entry.
     */
    private Diary mCurrentDiary;

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new BabyImportantDiaryListAdapter(mContext);
    }

    @Override
    public void init() {
        mHasAddPermission = getIntent().getBooleanExtra("key_boolean", true);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setupAdapter();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean item, int pos) {
                Diary diary = (Diary) item;

                // A tap on a system-default entry starts picking media for it. Any other entry
                // opens the detail page of its dynamic, with the dynamic id passed as a string.
                if(diary.isSystemDefault()) {
                    if(mHasAddPermission) {
                        mCurrentDiary = diary;
                        GalleryHelper.openGalleryMultiImage(BabyImportantDiaryListActivity.this,
                                false, 2,
                                20, true, false);
                    }else {
                        showToast(getString(R.string.no_permission), true);
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_int", 1);
                    bundle.putString("key_string", String.valueOf(diary.getDynamic_id()));
                    ActivityUtils.launchActivity(mContext, BabyDynamicDetailActivity.class, bundle);
                }
            }

            @Override
            public void click(String key, int pos) {

            }
        });
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_important_diary_list;
    }

    @Override
    public void setViewsValue() {
        // Without permission the Add button is INVISIBLE rather than GONE, so it still takes up
        // its space in the navigation bar.
        setupNavigationView().initBaseNavigation(this, R.string.baby_diary_list_title)
                .setViewVisible(R.id.txt_right_btn, mHasAddPermission ? View.VISIBLE : View.INVISIBLE)
                .setText(R.id.txt_right_btn, R.string.add)
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.font_black_text2))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_int", BabyAddImportantDiaryTagListActivity.JUMP_SOURCE_PUBLISH_DIARY);
                        ActivityUtils.launchActivity(mContext, BabyAddImportantDiaryTagListActivity.class, bundle);
                    }
                });

        initData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share/auth manager first, before the result and request checks
        // below, so its callbacks are never filtered out by them.
        ShareOrAuthManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

        if(RESULT_OK == resultCode) {
            // Only request code 188 is handled. An empty pick returns without launching anything.
            if(188 == requestCode) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if(list.isEmpty()) {
                    return;
                }

                // The converted groups are handled inside runOnUiThread, so building the Bundle
                // and launching the activity run on the main thread whatever thread the callback
                // uses.
                MediaUtils.transformToMediaGroup(list, new MediaUtils.OnTransformCallback() {
                    @Override
                    public void onTransformCallback(final ArrayList<MediaGroup> list) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<MediaBean> medias = new ArrayList<>();

                                boolean hasVideo = false;
                                // Every group's media is collected. The break only ends the video
                                // scan of the current group, so with groups [photo, video] and
                                // [photo] all three items are kept and hasVideo is true.
                                for(MediaGroup group : list) {
                                    medias.addAll(group.getMedias());
                                    for(MediaBean media : group.getMedias()) {
                                        if(media.isVideo()) {
                                            hasVideo = true;
                                            break;
                                        }
                                    }
                                }

                                BabyDynamic dynamic = new BabyDynamic();
                                // Type 2 if any picked item is a video, otherwise 1. These match
                                // the photo and video type codes that the list adapter reads.
                                dynamic.setType(hasVideo ? 2 : 1);
                                dynamic.setPicture(medias);

                                if(null != mCurrentDiary) {
                                    dynamic.setIs_first(mCurrentDiary.getIs_first());
                                    // Removes every occurrence of the prefix text that the list
                                    // adapter prepends for first-time entries. The first-time flag
                                    // itself is copied separately on the line above.
                                    dynamic.setEvent_name(mCurrentDiary.getEvent_name().replace("第一次", ""));
                                    dynamic.setEvent_icon(mCurrentDiary.getEvent_icon());
                                    dynamic.setEvent_id(mCurrentDiary.getEvent_id());
                                }

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_bean", dynamic);
                                ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);

        switch (events.cmd) {
            // These three commands reload the list. Any other command is handled only by the base
            // class call above.
            case 150:
            case 151:
            case 152:
                mRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onClickDispatch(View v) {

    }
}
