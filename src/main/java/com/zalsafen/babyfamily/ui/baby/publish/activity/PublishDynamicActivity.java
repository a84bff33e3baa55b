/*
 * Screen for writing or editing one baby dynamic: its text, a grid of pictures or video, a diary
 * event tag, location, record time, who may see it and the other babies it is synced to. init
 * reads the intent extras into mData, the one BabyDynamic that every later step reads and changes.
 * initView builds the two lists, and setValue copies mData into the views. Each row opens a child
 * screen whose result comes back through onActivityResult and is written into mData. On save, the
 * editor state is folded back into mData, which is either returned to the caller or handed to
 * UploadDynamicService.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.data.event.publish.LocationSelectEvent;
import com.zalsafen.babyfamily.service.UploadDynamicService;
import com.zalsafen.babyfamily.ui.baby.diary.BabyAddImportantDiaryTagListActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.IPublishDynamicContract;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.ISyncBabyListContract;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.PublishDynamicPresenter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.PublishPicPreAdapter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.SyncToBabySelectedAdapter;
import com.zalsafen.babyfamily.util.MediaUtils;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;
import com.zalsafen.babyfamily.widget.divider.GridItemDecoration;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter comes from this annotation and is reached through getPresenter, which narrows it
 * to the publish contract so loadSyncBabyList and delDynamic can be called on it.
 */
@Presenter(PublishDynamicPresenter.class)
public class PublishDynamicActivity extends BaseActivity<ISyncBabyListContract.IPresenter>
        implements IPublishDynamicContract.IView {


    /**
     * Request codes for the child screens, matched in onActivityResult; the picture selector
     * result arrives under its own code and is handled in a separate case there.
     */
    private static final int REQUEST_JUMP_TO_PREVIEW_CODE = 101;
    private static final int REQUEST_JUMP_TO_DIARY_TAG_CODE = 102;
    private static final int REQUEST_JUMP_TO_SYNC_BABY_CODE = 103;
    private static final int REQUEST_JUMP_TO_WHO_SEE_CODE = 104;
    private static final int REQUEST_JUMP_TO_RECORD_TIME_CODE = 105;
    /**
     * 跳转来源类型：动态分组
     */
    public static final int JUMP_SOURCE_DYNAMIC_GROUP = 1001;
    /**
     * 跳转来源类型：普通发布通道
     */
    public static final int JUMP_SOURCE_TO_PUBLISH = 1002;

    @BindView(R.id.publish_input_et)
    EmojiconEditText mPublishInputEt;
    @BindView(R.id.publish_media_set_rv)
    RecyclerView mPublishMediaSetRv;
    @BindView(R.id.publish_diary_tag_iv)
    ImageView mPublishDiaryTagIv;
    @BindView(R.id.publish_diary_tag_text_tv)
    TextView mPublishDiaryTagTextTv;
    @BindView(R.id.publish_diary_del_iv)
    ImageView mPublishDiaryDelIv;
    @BindView(R.id.publish_who_can_see_tv)
    TextView mPublishWhoCanSeeTv;
    @BindView(R.id.publish_location_tv)
    TextView mPublishLocationTv;
    @BindView(R.id.publish_time_tv)
    TextView mPublishTimeTv;
    @BindView(R.id.publish_del_record_rl)
    RelativeLayout mPublishDelRecordRl;
    @BindView(R.id.publish_who_can_see_rl)
    RelativeLayout mPublishWhoCanSeeRl;
    @BindView(R.id.publish_sync_to_rl)
    RelativeLayout mPublishSyncToRl;
    @BindView(R.id.publish_sync_to_rv)
    RecyclerView mPublishSyncToRv;
    @BindView(R.id.publish_location_rl)
    RelativeLayout mPublishLocationRl;
    @BindView(R.id.publish_time_rl)
    RelativeLayout mPublishTimeRl;
    /**
     * 图片适配器
     */
    private PublishPicPreAdapter mAdapter;
    /**
     * The dynamic being edited; init always leaves it non-null. The delete row on an unpublished
     * draft sets it to null just before finishing.
     */
    private BabyDynamic mData;
    /**
     * Mirrors the event fields held in mData so the tag page can be reopened with the current tag
     * selected; clearDiaryTagEvent resets both together.
     */
    private DiaryTag mDiaryTag;
    private int mIndex;
    /**
     * Whether the tag is a "first time" event; it is stored into mData as is_first 1 or 0.
     */
    private boolean mIsFirst;
    /**
     * 来源类型 1001-动态分组跳过来 1002-普通发布跳过来
     */
    private int mJumpSource;
    /**
     * Time mode sent to and returned from the record-time page: 1 by default, 2 once setValue
     * finds a saved recording time. Only values other than 0 and 1 update mCustomTime.
     */
    private int mTimeType = 1;
    /**
     * 拍摄时间
     */
    private String mShootingTime = "";
    /**
     * 自定义日期
     */
    private String mCustomTime = "";
    /**
     * 是否需要显示删除按钮
     */
    private boolean mNeedShowDelBtn;
    /**
     * Adapter for the overlapping avatars of the babies this dynamic is synced to.
     */
    private SyncToBabySelectedAdapter mSelectedBabyAdapter;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public IPublishDynamicContract.IPresenter getPresenter() {
        // Narrows the annotated presenter to the publish contract, which exposes both calls this
        // screen makes.
        return (IPublishDynamicContract.IPresenter) super.getPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(LocationSelectEvent event) {
        // The chosen location updates both the label and mData's position; the 不显示位置 row
        // leaves no position.
        if (null != event && null != mPublishLocationTv) {
            mPublishLocationTv.setText(event.getLocation().getTitle());

            if (null != mData) {
                String title = event.getLocation().getTitle();
                mData.setPosition("不显示位置".equals(title) ? null : title);
            }
        }
    }

    @Override
    public void init() {

        try {
            // If the extra fails to read or cast, the exception is swallowed and mData stays null,
            // so the fallback below builds a fresh dynamic.
            mData = (BabyDynamic) getIntent().getSerializableExtra("key_bean");
        } catch (Exception ignore) {
        }
        mIndex = getIntent().getIntExtra("key_int", 0);
        // Without a source extra, the screen behaves as the ordinary publish path, and the delete
        // row is shown unless the caller turns it off.
        mJumpSource = getIntent().getIntExtra("key_int1", JUMP_SOURCE_TO_PUBLISH);
        mIsFirst = getIntent().getBooleanExtra("key_boolean", false);
        mDiaryTag = (DiaryTag) getIntent().getSerializableExtra("key_bean_i");
        mNeedShowDelBtn = getIntent().getBooleanExtra("key_boolean_i", true);
        if (null == mData) {
            // A new dynamic starts dated today in yyyy-MM-dd form.
            mData = new BabyDynamic();
            mData.setTime(SimpleDateFormatUtil.formatDate("yyyy-MM-dd"));
        }
        // A tag passed by the caller takes precedence and overwrites mData's event fields.
        // Otherwise, an event already stored on mData is rebuilt into a DiaryTag so the tag page
        // can show it preselected.
        if (mDiaryTag != null) {
            mData.setIs_first(mIsFirst ? 1 : 0);
            mData.setEvent_id(mDiaryTag.getLabel_id());
            mData.setEvent_icon(mDiaryTag.getLabel_icon());
            mData.setEvent_name(mDiaryTag.getLabel_name());
        } else if (mData.isEvent()) {
            mDiaryTag = new DiaryTag();
            mIsFirst = mData.isFirst();
            mDiaryTag.setLabel_id(mData.getEvent_id());
            mDiaryTag.setLabel_icon(mData.getEvent_icon());
            mDiaryTag.setLabel_name(mData.getEvent_name());
        }
        // Type 2 means the dynamic is a video, so every stored media item is flagged as video for
        // the adapter's isVideo checks and the two-column grid.
        if (null != mData && null != mData.getPicture() && mData.getType() == 2) {
            for (MediaBean mediaBean : mData.getPicture()) {
                mediaBean.setVideo(true);
            }
        }
    }

    @Override
    public void initView() {
        // mAdapter is still null here, so this first call builds the default three-column grid.
        resetLayoutManager();
        mAdapter = new PublishPicPreAdapter(mContext, this);
        mPublishMediaSetRv.setAdapter(mAdapter);

        mPublishSyncToRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each avatar except the last gets a negative right offset of 8 dp, so the avatars
        // overlap. mSelectedBabyAdapter is read only when layout runs, after it has been assigned
        // below.
        mPublishSyncToRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != mSelectedBabyAdapter.getData().size() - 1) {
                    outRect.right = SizeUtils.dp2px(8) * -1;
                }

            }
        });
        mSelectedBabyAdapter = new SyncToBabySelectedAdapter();
        // Binding attaches the adapter to the horizontal list, so the decoration above can read
        // its data size.
        mSelectedBabyAdapter.bindToRecyclerView(mPublishSyncToRv);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean baseBean, int position) {
                // Opens the preview at the tapped position with a copy of the current media. The
                // preview's edited list returns under REQUEST_JUMP_TO_PREVIEW_CODE and replaces
                // the adapter data.
                List<MediaBean> beans = mAdapter.getDataList();
                Bundle bundle = new Bundle();
                bundle.putInt("key_int", position);
                bundle.putInt("key_int1", beans.size());
                bundle.putBoolean("key_boolean", true);
                // The list is wrapped in a new ArrayList because putSerializable needs a
                // Serializable type, which the List interface is not.
                bundle.putSerializable("key_beans", new ArrayList<>(beans));
                ActivityUtils.launchActivityForResult(PublishDynamicActivity.this, PublishMediaPreviewActivity.class, REQUEST_JUMP_TO_PREVIEW_CODE, bundle);
            }

            @Override
            public void click(String str, int position) {

            }
        });

    }


    /**
     * Shared by the cancel button and the back key. The group source and already-published
     * dynamics close at once; only an unsent new dynamic asks for confirmation first.
     */
    private void backLogic() {
        if (JUMP_SOURCE_DYNAMIC_GROUP == mJumpSource) {
            // 修改动态分组动态时，直接关闭
            finish();
        } else {
            // 刚发布没上传完成前，直接提示
            if (null != mData && !TextUtils.isEmpty(mData.getRelation_id())){
                finish();
            } else {
                showExitTipDialog();
            }
        }
    }
    @Override
    public void setViewsValue() {
        // The back arrow is hidden and replaced by text buttons: the left one cancels through
        // backLogic, the right one saves.
        setupNavigationView().initBaseNavigation(this, "")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, "取消")
                .setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.color_ff5a5f))
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backLogic();
                    }
                })
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the soft keyboard before leaving, so it does not stay over the
                        // previous screen.
                        if (null != getCurrentFocus()) {
                            KeyboardUtils.hideIMM(mContext, getCurrentFocus());
                        }
                        // save has to run first, so mData already holds the current text, media,
                        // type and added or removed media when it is returned or uploaded.
                        save();
                        if (mJumpSource == JUMP_SOURCE_DYNAMIC_GROUP) {
                            // 来自动态分组
                            Intent intent = new Intent();
                            // On the group path, the edited bean goes back to the caller as the
                            // result and nothing is uploaded here.
                            intent.putExtra("key_bean", mData);
                            setResult(RESULT_OK, intent);
                        } else {
                            // 通道发布
                            if (TextUtils.isEmpty(mData.getRelation_id())) {
                                String content = mData.getContent();
                                List<MediaBean> beans = mData.getIncrease();
                                if (TextUtils.isEmpty(content) && beans.size() == 0) {
                                    showToast("请先输入内容", true);
                                    return;
                                }
                            }
                            Intent intent = new Intent(mContext, UploadDynamicService.class);
                            // Wraps the single dynamic in an ArrayList subclass created with an
                            // instance initializer, because the service reads a list under
                            // key_beans.
                            intent.putExtra("key_beans", new ArrayList<BabyDynamic>() {{
                                add(mData);
                            }});
                            startService(intent);
                        }
                        // Both save paths close the screen; only the empty-content return above
                        // leaves it open.
                        finish();
                    }
                });
        setValue();
        setSwipeBack(false);
    }

    /**
     * Copies the editor into mData and derives the upload diff: increase holds media not yet on
     * the server, and reduce gains the URLs of media the user removed.
     */
    private void save() {
        String content = mPublishInputEt.getText().toString().trim();
        mData.setContent(content);
        // increase is cleared and then refilled through beans, which refers to the same list, so
        // saving twice does not duplicate entries.
        mData.getIncrease().clear();
        List<MediaBean> beans = mData.getIncrease();
        // Taken before setPicture replaces it, so picture still holds the previous list and can be
        // compared with the adapter's list to find removals.
        List<MediaBean> picture = mData.getPicture();
        List<MediaBean> dataList = mAdapter.getDataList();
        List<MediaBean> reduce = new ArrayList<>();
        mData.setPicture(mAdapter.getDataList());

        // Type follows the media: a single video gives 2, one or more pictures (or several items)
        // give 1, and no media gives 3. For example, two images give type 1.
        if (mData.getPicture().size() > 0) {
            if (mData.getPicture().size() == 1 && mData.getPicture().get(0).isVideo()) {
                mData.setType(2);
            } else {
                mData.setType(1);
            }
        } else {
            mData.setType(3);
        }

        // 将新图片获取出来
        for (MediaBean media : dataList) {
            // Items with a URL starting with http are already uploaded and are skipped. A local
            // path, or an empty URL, is added unless increase already contains it, so increase
            // ends up holding only new media.
            if (!TextUtils.isEmpty(media.getUrl()) && (media.getUrl().startsWith("http") || beans.contains(media))) {
                continue;
            }
            beans.add(media);
        }

        // Anything in the previous list that the adapter no longer contains, by equals, counts as
        // removed.
        for (MediaBean media : picture) {
            if (!dataList.contains(media)) {
                reduce.add(media);
            }
        }

        // 组装删除的图片
        List<String> urls = new ArrayList<>();
        for (MediaBean media : reduce) {
            urls.add(media.getUrl());
        }
        mData.getReduce().addAll(urls);

        // recording_time holds seconds; multiplying by 1000L turns it into milliseconds computed
        // as a long, and that value becomes mData's displayed time.
        if (mData.getRecording_time() != 0) {
            mData.setTime(SimpleDateFormatUtil.formatDate(new Date(mData.getRecording_time() * 1000L)));
        }
    }

    /**
     * Needs initView to have run, because it fills mAdapter and the bound views directly from
     * mData.
     */
    private void setValue() {
        if (null != mData) {
            mPublishInputEt.setText(mData.getContent());
            // The video flag is set before the data is added, so resetLayoutManager picks two
            // columns for video. It runs after addData, so the nine-item check sees the real
            // count.
            mAdapter.setVideo(mData.isVideo());
            mAdapter.clearData();
            mAdapter.addData(mData.getPicture());
            resetLayoutManager();
            setDiaryTagEvent();
            refreshWhoCanSeeStatus(mData.getSee_type(), mData.getSee_id());
            mPublishLocationTv.setText(mData.getPosition());
            // A saved recording time puts the screen in custom mode 2 and is remembered as
            // mCustomTime for the time page. Without one, the current date is shown and the mode
            // is 1.
            if (mData.getRecording_time() != 0) {
                mPublishTimeTv.setText(SimpleDateFormatUtil.formatDate(new Date(mData.getRecording_time() * 1000L)));
                mCustomTime = mPublishTimeTv.getText().toString();
                mTimeType = 2;
            } else {
                mTimeType = 1;
                mPublishTimeTv.setText(SimpleDateFormatUtil.formatDate());
            }
            // INVISIBLE rather than GONE, so the hidden delete row keeps its space in the layout.
            if (mNeedShowDelBtn) {
                mPublishDelRecordRl.setVisibility(View.VISIBLE);
            } else {
                mPublishDelRecordRl.setVisibility(View.INVISIBLE);
            }
        }
        // An already-published dynamic, one with a relation id, cannot change its sync targets, so
        // the row is hidden. Otherwise, the baby list is requested and answered in
        // onSyncBabyResult.
        if (mData != null && !TextUtils.isEmpty(mData.getRelation_id())) {
            mPublishSyncToRl.setVisibility(View.GONE);
        } else {
            getPresenter().loadSyncBabyList();
        }
    }

    /**
     * 设置事件点
     */
    private void setDiaryTagEvent() {
        // For an event name X with the first flag set, the label reads 第一次X in dark text, with the
        // delete icon shown. With no name, a grey placeholder and the add icon are shown instead.
        if (!TextUtils.isEmpty(mData.getEvent_name())) {
            String event = mData.getEvent_name();
            if (mData.isFirst()) {
                event = "第一次" + mData.getEvent_name();
            }
            mPublishDiaryTagTextTv.setText(event);
            mPublishDiaryTagTextTv.setTextColor(getResources().getColor(R.color.color333333));
            mPublishDiaryTagIv.setVisibility(View.GONE);
            mPublishDiaryDelIv.setVisibility(View.VISIBLE);
        } else {
            mPublishDiaryTagTextTv.setTextColor(getResources().getColor(R.color.color999999));
            mPublishDiaryTagTextTv.setText("第一次");
            mPublishDiaryTagIv.setVisibility(View.VISIBLE);
            mPublishDiaryDelIv.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroes the event fields so setDiaryTagEvent falls into its placeholder branch, and drops
     * mDiaryTag so the tag page opens without a preselection.
     */
    private void clearDiaryTagEvent() {
        mDiaryTag = null;
        mData.setEvent_id(0);
        mData.setIs_first(0);
        mData.setEvent_icon("");
        mData.setEvent_name("");
        setDiaryTagEvent();
    }

    /**
     * 根据设定的标准重新对照片列表的布局进行行列数调整
     */
    public RecyclerView resetLayoutManager() {
        // Column count: 3 by default, 4 once there are nine or more items, and 2 whenever the
        // adapter is in video mode, which overrides both. For example, 9 images give 4 columns and
        // a single video gives 2.
        int itemCount = 3;
        if (null != mAdapter && mAdapter.getDataListSize() >= 9) {
            itemCount = 4;
        }
        if (null != mAdapter && mAdapter.isVideo()) {
            itemCount = 2;
        }

        // Both scroll directions are turned off, so the grid does not scroll on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, itemCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPublishMediaSetRv.setLayoutManager(layoutManager);
        // The old spacing decoration at index 0 is removed before the new one is inserted at index
        // 0, so repeated calls do not stack the 4 dp gaps.
        if (mPublishMediaSetRv.getItemDecorationCount() > 0) {
            mPublishMediaSetRv.removeItemDecorationAt(0);
        }
        mPublishMediaSetRv.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .setColor(Color.TRANSPARENT)
                        .setHorizontalSpan(R.dimen.dp_4)
                        .setVerticalSpan(R.dimen.dp_4)
                        .setShowLastLine(false)
                        .build(),
                0);

        return mPublishMediaSetRv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves mData and the views
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://图片选择
                    final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection returns before any conversion starts.
                    if (selectList.isEmpty()) {
                        return;
                    }
                    MediaUtils.transformToMediaGroup(selectList, new MediaUtils.OnTransformCallback() {
                        @Override
                        public void onTransformCallback(final ArrayList<MediaGroup> groups) {

                            // The conversion reports back through a callback, so the adapter and
                            // view updates are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mAdapter) {
                                        boolean video = false;
                                        List<MediaBean> beans = mAdapter.getDataList();
                                        for (MediaGroup group : groups) {

                                            for (MediaBean media : group.getMedias()) {
                                                // The first media time fills recording_time only
                                                // while it is still 0. The first time seen also
                                                // becomes mShootingTime, which is later offered on
                                                // the record-time page.
                                                if (mData.getRecording_time() == 0) {
                                                    mData.setRecording_time(media.getTime());
                                                }
                                                if (TextUtils.isEmpty(mShootingTime)) {
                                                    mShootingTime = SimpleDateFormatUtil.formatDate(new Date(media.getTime() * 1000L));
                                                }
                                                if (media.isVideo()) {
                                                    video = true;
                                                }
                                            }
                                            // beans is the adapter's own list, so appending to it
                                            // and then calling notifyDataSetChanged updates the
                                            // grid in place.
                                            beans.addAll(group.getMedias());
                                        }
                                        // The flag reflects only the newly picked media and is
                                        // applied to the whole adapter; the layout is rebuilt
                                        // before notifying, so the column count matches.
                                        mAdapter.setVideo(video);
                                        resetLayoutManager();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    break;
                case REQUEST_JUMP_TO_PREVIEW_CODE:
                    //  预览
                    ArrayList<MediaBean> list = (ArrayList<MediaBean>) data.getSerializableExtra("key_beans");
                    mAdapter.clearData();
                    mAdapter.addData(list);
                    break;
                case REQUEST_JUMP_TO_DIARY_TAG_CODE:
                    // 跳转日记标签
                    mDiaryTag = (DiaryTag) data.getSerializableExtra("key_bean");
                    mIsFirst = data.getBooleanExtra("key_boolean", false);
                    // A null tag leaves mData's event fields as they were, but the label is still
                    // refreshed.
                    if (null != mDiaryTag) {
                        mData.setEvent_id(mDiaryTag.getLabel_id());
                        mData.setEvent_icon(mDiaryTag.getLabel_icon());
                        mData.setEvent_name(mDiaryTag.getLabel_name());
                        mData.setIs_first(mIsFirst ? 1 : 0);
                    }
                    setDiaryTagEvent();
                    break;
                case REQUEST_JUMP_TO_SYNC_BABY_CODE:
                    // 同步宝宝
                    List<SyncBabyBean> selectedList = (List<SyncBabyBean>) data.getSerializableExtra("key_beans");
                    StringBuffer buffer = new StringBuffer();
                    // Joins the picked ids with commas and drops the trailing comma: ids 7 and 9
                    // give "7,9," and then "7,9".
                    for (SyncBabyBean syncBabyBean : selectedList) {
                        buffer.append(syncBabyBean.getBaby_id());
                        buffer.append(",");
                    }

                    String selectedBabyIdArrays = "";
                    if (buffer.length() > 1) {
                        selectedBabyIdArrays = buffer.substring(0, buffer.length() - 1);
                    }
                    // The sync row is shown only when at least one id was joined.
                    if (selectedBabyIdArrays.length() > 0) {
                        mSelectedBabyAdapter.setNewData(selectedList);
                        mPublishSyncToRv.setVisibility(View.VISIBLE);
                    } else {
                        mPublishSyncToRv.setVisibility(View.INVISIBLE);
                    }
                    // Keeps only the part of baby_id before the first comma, then appends the new
                    // selection. For example, "3,7" with the selection "9" becomes "3" and then
                    // "3,9".
                    if (mData.getBaby_id().contains(",")) {
                        mData.setBaby_id(mData.getBaby_id().substring(0, mData.getBaby_id().indexOf(",")));
                    }
                    mData.setBaby_id(mData.getBaby_id() + "," + selectedBabyIdArrays);
                    break;
                case REQUEST_JUMP_TO_WHO_SEE_CODE:
                    // 谁可以看
                    int seeType = data.getIntExtra("key_int", 1);
                    String seeIds = data.getStringExtra("key_string");
                    mData.setSee_type(seeType);
                    mData.setSee_id(seeIds);
                    refreshWhoCanSeeStatus(seeType, seeIds);
                    break;
                case REQUEST_JUMP_TO_RECORD_TIME_CODE:
                    mTimeType = data.getIntExtra("key_int", 1);
                    String time = data.getStringExtra("key_string");
                    mPublishTimeTv.setText(time);
                    // The returned time text is parsed and stored as seconds, the same unit that
                    // save and setValue multiply back by 1000.
                    mData.setRecording_time(SimpleDateFormatUtil.parseDate(time).getTime() / 1000);
                    // Modes 0 and 1 leave mCustomTime alone; any other mode records the time, so
                    // reopening the page restores the custom choice.
                    switch (mTimeType) {
                        case 0:
                            break;
                        case 1:
                            break;
                        default:
                            mCustomTime = time;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Type 2 shows 仅自己 and type 1 shows 所有亲. Any other type counts the comma-separated ids, so
     * "4,5,6" shows 选择了3位亲.
     */
    private void refreshWhoCanSeeStatus(int seeType, String seeIds) {
        switch (seeType) {
            case 2:
                mPublishWhoCanSeeTv.setText("仅自己");
                break;

            case 1:
                mPublishWhoCanSeeTv.setText("所有亲");
                break;
            default:
                String[] split = seeIds.split(",");
                mPublishWhoCanSeeTv.setText("选择了" + split.length + "位亲");
                break;
        }
    }

    @OnClick({R.id.publish_del_record_rl, R.id.publish_diary_del_iv, R.id.publish_diary_tag_ll,
            R.id.publish_location_rl, R.id.publish_sync_to_rl, R.id.publish_time_rl, R.id.publish_who_can_see_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_del_record_rl:
                // A published dynamic asks for confirmation, with a message that depends on
                // whether the current user owns it. An unsaved draft instead returns a null
                // key_bean with RESULT_OK and closes.
                if (!TextUtils.isEmpty(mData.getRelation_id())) {
                    if (mData.isSelf()) {
                        showDelTip();
                    } else {
                        showNoSelfDelTip();
                    }
                } else {
                    mData = null;
                    Intent intent = new Intent();
                    intent.putExtra("key_bean", mData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.publish_diary_del_iv:
                clearDiaryTagEvent();
                break;
            case R.id.publish_diary_tag_ll:
                // 日记标签页面
                Bundle bundle = new Bundle();
                // The current tag and first flag are passed only when a tag exists, so the tag
                // page can start from them.
                if (null != mDiaryTag) {
                    bundle.putSerializable("key_bean", mDiaryTag);
                    bundle.putBoolean("key_boolean", mIsFirst);
                }
                ActivityUtils.launchActivityForResult(PublishDynamicActivity.this, BabyAddImportantDiaryTagListActivity.class, REQUEST_JUMP_TO_DIARY_TAG_CODE, bundle);
                break;
            case R.id.publish_location_rl:
                // Not started for a result; the chosen place comes back as a LocationSelectEvent
                // handled in onLocationSelected.
                ActivityUtils.launchActivity(mContext, SelectLocationActivity.class);
                break;
            case R.id.publish_sync_to_rl:
                Bundle syncBundle = new Bundle();
                // Passes the whole comma-joined baby_id, so the sync page can mark the babies
                // already chosen.
                syncBundle.putString("key_string", mData.getBaby_id());
                ActivityUtils.launchActivityForResult(PublishDynamicActivity.this, SynchronizedToActivity.class, REQUEST_JUMP_TO_SYNC_BABY_CODE, syncBundle);
                break;
            case R.id.publish_time_rl:
                Bundle publishTimeBundle = new Bundle();
                // Passes the current mode plus the shooting and custom times, so the page can
                // offer each of them.
                publishTimeBundle.putInt("key_int", mTimeType);
                publishTimeBundle.putString("key_string", mShootingTime);
                publishTimeBundle.putString("key_string_i", mCustomTime);
                ActivityUtils.launchActivityForResult(PublishDynamicActivity.this, ModifyRecordTimeActivity.class, REQUEST_JUMP_TO_RECORD_TIME_CODE, publishTimeBundle);
                break;
            case R.id.publish_who_can_see_rl:
                Bundle seeBundle = new Bundle();
                seeBundle.putInt("key_int", mData.getSee_type());
                seeBundle.putString("key_string", mData.getSee_id());
                ActivityUtils.launchActivityForResult(PublishDynamicActivity.this, WhoCanSeeActivity.class, REQUEST_JUMP_TO_WHO_SEE_CODE, seeBundle);
                break;
        }
    }

    /**
     * Confirming asks the presenter to delete by relation id. The screen closes only when
     * onDelDynamicResult reports success.
     */
    private void showDelTip() {
        CommonTipDialog
                .create(mContext)
                .setTitle("提示")
                .setMessage(R.string.del_tip)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        getPresenter().delDynamic(mData.getRelation_id());
                        dialog.cancel();
                    }
                })
                .show(PublishDynamicActivity.this);
    }
    /**
     * Works the same as showDelTip and differs only in its message, which is used for a dynamic
     * the current user did not post.
     */
    private void showNoSelfDelTip() {
        CommonTipDialog
                .create(mContext)
                .setTitle("提示")
                .setMessage(R.string.del_no_self_tip)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        getPresenter().delDynamic(mData.getRelation_id());
                        dialog.cancel();
                    }
                })
                .show(PublishDynamicActivity.this);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Confirming closes without saving or uploading anything; cancelling only closes the dialog.
     */
    private void showExitTipDialog() {
        CommonTipDialog
                .create(mContext)
                .setTitle("提示")
                .setMessage("宝宝新动态还未发送，是否需要放弃？")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int flag) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show(PublishDynamicActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rules as the cancel button.
        backLogic();
    }

    @Override
    public void onDelDynamicResult(boolean result) {
        // On a failed delete, the screen stays open with the dynamic unchanged.
        if (result) {
            finish();
        }
    }

    @Override
    public void onSyncBabyResult(ApiListResp<SyncBabyBean> resp) {
        if (null != resp) {
            // The sync row is shown only when the list holds more than one baby; with a single
            // baby there is nothing else to sync to, so it is GONE.
            mPublishSyncToRl.setVisibility(resp.getLists().size() > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
