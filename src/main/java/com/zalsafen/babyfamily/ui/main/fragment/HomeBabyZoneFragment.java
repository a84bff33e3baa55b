/*
 * Drives the baby-zone home tab. It is a RecyclerView whose header shows the baby profile,
 * function shortcuts and an upload status bar, whose middle lists dynamics, and whose footer holds
 * a month list and a load-more button. Requests go to the presenter from refresh, load-more,
 * clicks and events, and results come back through the IView callbacks, which fill the adapters
 * and the header. EventBus events for upload progress, failure and success, deletion and baby
 * change update the status bar or reload the list. A guide overlay walks through steps whose
 * progress is stored in preferences under "guide_steps" plus the baby id.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.blog.www.guideview.SupperGuideView;
import com.blog.www.guideview.helper.GuideHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.common.PreferenceConstants;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.data.event.BabyChangeEvent;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.data.event.dynamic.DeleteDynamicEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadFailedEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadProgressEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadSuccessedEvent;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;
import com.zalsafen.babyfamily.service.UploadDynamicService;
import com.zalsafen.babyfamily.ui.baby.dialog.BabyAddCircleDialog;
import com.zalsafen.babyfamily.ui.baby.album.activity.BabyAlbumActivity;
import com.zalsafen.babyfamily.ui.baby.dialog.AddCommentDialog;
import com.zalsafen.babyfamily.ui.baby.diary.BabyAddImportantDiaryTagListActivity;
import com.zalsafen.babyfamily.ui.baby.diary.BabyImportantDiaryListActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyDetailInfoActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthRecordActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.QytActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.RelationAddActivity;
import com.zalsafen.babyfamily.ui.baby.invitation.InvitationParentActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectPublishWayActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.UploadRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.VaccineListActivity;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneFunAdapter;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneMonthAdapter;
import com.zalsafen.babyfamily.ui.main.fragment.logic.BabyZonePresenter;
import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;
import com.zalsafen.babyfamily.util.baby.BabyDynamicUtils;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.SnsPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Presenter(BabyZonePresenter.class)
public class HomeBabyZoneFragment extends BaseFragment<IBabyZoneContract.IPresenter> implements
    IBabyZoneContract.IView {

    public String ids;
    /**
     * Read from the fragment arguments in getContentViewRsId. Together with mTransforBeans it
     * decides whether the baby id comes from the arguments and whether the guide starts enabled.
     */
    public boolean isFirstAddBaby;
    public AddBabyBean mTransforBeans;
    private boolean mEnableBlur = true;
    public boolean mGalleyOpen = false;

    //宝宝ID
    public String mBabyId;

    //导航栏
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.navigation_back_btn)
    View mBackBtn;
    @BindView(R.id.navigation_record_time_tv)
    TextView mNavigationRecordTimeTv;
    @BindView(R.id.navigation_upload_btn)
    ImageButton mNavigationUploadBtn;
    @BindView(R.id.navigation_bar)
    RelativeLayout mNavigationBar;
    @BindView(R.id.navigation_title_tv)
    TextView mNavigationTitleTv;

    @BindView(R.id.anchor)
    View mAnchor;

    @BindView(R.id.home_baby_title_bar_iv)
    ImageView mHomeBabyTitleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_baby_info_list_rv)
    RecyclerView mHomeBabyInfoListRv;

    //adapter
    private BabyZoneFunAdapter mFunAdapter;
    /**
     * Main list adapter. Its data list is the one joinData appends to and the one onDeleteDynamic
     * and onBabyDynamicDetail search. The header view sits at adapter position 0, ahead of the
     * data.
     */
    private BabyZoneInfoAdapter mAdapter;
    private BabyZoneMonthAdapter mMonthAdapter;

    //header
    private View mHeaderView;
    private HeaderViewHolder mHeaderHolder;

    //footer
    private View mFooterView;
    private FooterViewHolder mFooterHolder;

    private View mEmptyView;

    /**
     * Power value from the zone info, passed on unchanged to the vaccine list screen.
     */
    private int mPower;
    /**
     * Passed to InviteFuncHelper.inviteJumps as the invite type, both on a normal click and from
     * guide step 1.
     */
    public String mInviteTypeValue;
    /**
     * Stays false until onBabyInfoSuccess sets it. It gates the empty view's upload button and is
     * passed to the album, growth and diary screens.
     */
    private boolean mHasAddPermission;

    /**
     * Last value given to setUserVisibleHint. onResume reads it to decide whether to check the
     * guides.
     */
    public boolean isVisibleToUser;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyChangeEvent(BabyChangeEvent event) {
        // A baby change reloads with the loading dialog, so zone info is fetched again as well as
        // page 1 and the month list.
        refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadProgressEvent event) {
        if (event == null) return;
        // Only events whose baby id starts with the current baby's id update the bar. This is a
        // prefix match, not equality.
        if (!event.getBabyId()
            .startsWith(BabyInfoManager.getBabyInfo()
                .getBaby_id())) return;
        // Progress is cut to an int, for example 42.7 becomes 42. In the format, %% prints a
        // literal percent sign after the number.
        int progress = (int) event.getTotalProgress();
        String format = String.format("正在上传 %d%%", progress);

        if (mHeaderHolder != null) {
            mHeaderHolder.mUploadStatusIv.setImageResource(R.drawable.ic_timeline_upload_tips_upload);
            mHeaderHolder.mUploadFailTryBtn.setVisibility(View.INVISIBLE);
            mHeaderHolder.mUploadStatusBar.setVisibility(View.VISIBLE);
            mHeaderHolder.mUploadProgressBar.setVisibility(View.VISIBLE);
            mHeaderHolder.mUploadStatusTv.setText(format);
            mHeaderHolder.mUploadProgressBar.setProgress(progress);
            // While uploading, the bar opens nothing when tapped. The success and failure handlers
            // restore the listener.
            mHeaderHolder.mUploadStatusBar.setOnClickListener(null);
        }
    }

    /**
     * Records opened when the status bar is tapped. Each failure or success event replaces it with
     * a new list before the count check, so an event with no matches leaves it empty.
     */
    private ArrayList<BabyDynamic> mUploadRecords;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFailedEvent(UploadFailedEvent event) {
        if (event == null) return;
        final List<BabyDynamic> list = event.getList();
        mUploadRecords = new ArrayList<>();
        int count = 0;
        // Items for other babies are skipped by the same prefix match as in onUploadEvent.
        for (BabyDynamic baby : list) {
            if (!baby.getBaby_id()
                .startsWith(BabyInfoManager.getBabyInfo()
                    .getBaby_id())) continue;
            // 3: failed, 0: not uploaded yet
            if (baby.getUpload_status() == BabyDynamic.UPLOAD_STATUS_FAILED || baby.getUpload_status() == BabyDynamic.UPLOAD_STATUS_WAIT) {
                count++;
                mUploadRecords.add(baby);
            }
        }
        // With nothing matching, the bar keeps whatever state the previous event left it in.
        if (count == 0) {
            return;
        }
        String format = String.format("%d条记录上传失败", count);
        if (mHeaderHolder != null) {
            mHeaderHolder.mUploadStatusIv.setImageResource(R.drawable.ic_timeline_upload_tips_error);
            mHeaderHolder.mUploadFailTryBtn.setVisibility(View.VISIBLE);
            mHeaderHolder.mUploadStatusBar.setVisibility(View.VISIBLE);
            mHeaderHolder.mUploadProgressBar.setVisibility(View.INVISIBLE);
            mHeaderHolder.mUploadStatusTv.setText(format);
            // Re-registers the tap that onUploadEvent removed, so the bar opens the upload record
            // list again.
            mHeaderHolder.mUploadStatusBar.setOnClickListener(this);
            mHeaderHolder.mUploadFailTryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses are read again at click time across the whole event list without
                    // the baby-id filter. Items that have since succeeded are left out, and items
                    // of other babies with a failed or waiting status are included.
                    ArrayList<BabyDynamic> list1 = new ArrayList<>();
                    for (BabyDynamic baby : list) {
                        if (baby.getUpload_status() == BabyDynamic.UPLOAD_STATUS_FAILED || baby.getUpload_status() == BabyDynamic.UPLOAD_STATUS_WAIT) {
                            list1.add(baby);
                        }
                    }
                    Intent i = new Intent(mContext, UploadDynamicService.class);
                    // The service receives the list as a Serializable extra under "key_beans".
                    i.putExtra("key_beans", list1);
                    mContext.startService(i);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessedEvent(UploadSuccessedEvent event) {
        if (event == null) return;
        ArrayList<BabyDynamic> list = event.getList();
        mUploadRecords = new ArrayList<>();
        int count = 0;
        for (BabyDynamic baby : list) {
            if (!baby.getBaby_id()
                .startsWith(BabyInfoManager.getBabyInfo()
                    .getBaby_id())) continue;
            // 2: uploaded
            if (baby.getUpload_status() == BabyDynamic.UPLOAD_STATUS_SUCCESS) {
                count++;
                mUploadRecords.add(baby);
            }
        }
        if (count == 0) {
            return;
        }
        String format = String.format("%d条记录上传成功", count);
        if (mHeaderHolder != null) {
            mHeaderHolder.mUploadStatusIv.setImageResource(R.drawable.ic_timeline_upload_tips_success);
            mHeaderHolder.mUploadFailTryBtn.setVisibility(View.INVISIBLE);
            mHeaderHolder.mUploadStatusBar.setVisibility(View.VISIBLE);
            mHeaderHolder.mUploadProgressBar.setVisibility(View.INVISIBLE);
            mHeaderHolder.mUploadStatusTv.setText(format);
            mHeaderHolder.mUploadStatusBar.setOnClickListener(this);
            // Hides the bar five seconds (5000 ms) after the success message. The null check
            // guards the holder's view field when the Runnable runs.
            mHeaderHolder.mUploadStatusBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHeaderHolder.mUploadStatusBar !=  null) {
                        mHeaderHolder.mUploadStatusBar.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        }
        // Reloads page 1 and the month list without the dialog or zone info, so the new uploads
        // appear in the list.
        refresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicEvent event) {
        if (event == null) return;
        // indexOf relies on BabyDynamic.equals. A dynamic not in the list is ignored.
        int index = mAdapter.getData().indexOf(event.getDynamic());
        if (index < 0) return;
        mAdapter.getData().remove(index);
        // Runs the remaining data through BabyDynamicUtils.traverseList again, as joinData does
        // after appending, and hands the result to setNewData.
        mAdapter.setNewData(BabyDynamicUtils.traverseList(mAdapter.getData()));
    }

    @Override
    public void onClickDispatch(View view) {
        // Switches on the clicked view's id. The cover, invite text, load-more button and upload
        // bar reach here because they were given this fragment as their listener.
        switch (view.getId()) {
            case R.id.home_baby_cover_iv: {
                ActivityUtils.launchActivity(mContext, BabyDetailInfoActivity.class, mBabyId);
            }
            break;
            case R.id.invitation_reatives_tv:
                InviteFuncHelper.inviteJumps(mContext, mBabyId, mInviteTypeValue);
                break;
            case R.id.baby_zone_load_more_btn: {
                // The page is incremented before the request. The button is disabled so a second
                // tap cannot ask for the same page twice. onBabyDynamicListSuccess re-enables it,
                // and on a null body it rolls the page back.
                showLoadingDialog();
                mPage++;
                getPresenter().getBabyDynamicList(mPage);
                view.setEnabled(false);
            } break;
            case R.id.upload_status_bar: {
                // The records are null until a failure or success event sets them, so an early tap
                // does nothing. A new ArrayList is put in the Bundle as the Serializable value.
                if (mUploadRecords != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("key_beans", new ArrayList<>(mUploadRecords));
                    ActivityUtils.launchActivity(mContext, UploadRecordActivity.class, args);
                }
            }
            break;
        }
    }

    @Override
    protected void lazyLoad() {
        // A lazy first load goes through the same path as pull-to-refresh, with the dialog and
        // zone info.
        refresh();
    }

    @Override
    public int getContentViewRsId() {
        try {
            // The try block covers missing arguments or a wrong extra type. The baby id is taken
            // from the bean and the guide is enabled only when the first-add flag is true and a
            // bean is present.
            isFirstAddBaby = getArguments().getBoolean("key_first_add_baby", false);
            mTransforBeans = (AddBabyBean) getArguments().getSerializable("key_bean");
            if (isFirstAddBaby && mTransforBeans != null) {
                mBabyId = mTransforBeans.baby_id;
                isCanShowGuide = true;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return R.layout.fragment_home_baby_zone;
    }

    Unbinder unbinder;

    @Override
    public void initView() {
        // Binding must come first, because every init step below uses bound views. Header and
        // footer must exist before initAdapter adds them to the adapter.
        unbinder =  ButterKnife.bind(this, mRootView);
        initStatusBarView();
        initHeaderView();
        initFooterView();
        initRecyclerView();
        initAdapter();
        // Paging is done through the footer button, so the refresh layout only handles
        // pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initStatusBarView() {
        //设置状态栏高度
        ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
        // The spacer view is sized to the device status bar height.
        params.height = DeviceUtils.getStatusBarHeight(getActivity());
        mStatusBarView.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams = mHomeBabyTitleBar.getLayoutParams();
        // The title bar image gets the status bar height added to its existing layout height, so
        // its original height stays visible below the status bar.
        layoutParams.height += DeviceUtils.getStatusBarHeight(getActivity());
        mHomeBabyTitleBar.setLayoutParams(layoutParams);
    }

    private void initHeaderView() {
        // Inflated without a parent, because initAdapter attaches it to the list as an adapter
        // header.
        mHeaderView = View.inflate(mContext, R.layout.view_home_baby_info_list_header, null);
        mHeaderHolder = new HeaderViewHolder(mHeaderView);
        mHeaderView.setOnClickListener(this);

        //fun
        mFunAdapter = new BabyZoneFunAdapter(mContext);
        mHeaderHolder.mHomeBabyFunRv.setAdapter(mFunAdapter);
    }

    private void initFooterView() {
        mFooterView = View.inflate(mContext, R.layout.view_home_baby_info_list_footer, null);
        mFooterHolder = new FooterViewHolder(mFooterView);

        mFooterHolder.mBabyZoneLoadMoreBtn.setOnClickListener(this);
    }

    public int getScollYDistance() {
        // This is an estimate: it assumes every row above has the same height as the first visible
        // row. For example, position 2 with height 300 and top -100 gives 2*300+100 = 700. It is
        // exact while the header is first, where it returns -top.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mHomeBabyInfoListRv
            .getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void initRecyclerView() {
        mHomeBabyInfoListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeBabyInfoListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scollYDistance = getScollYDistance();
                // The cap keeps alpha at most 1.0: 510/2 = 255 and 255/255 = 1.0. Integer division
                // happens first, so a distance of 101 gives 50/255 ≈ 0.196.
                int totalHeight = 510;
                if (scollYDistance > totalHeight)
                    scollYDistance = totalHeight;
                //设置透明度
                mHomeBabyTitleBar.setAlpha((float) (scollYDistance / 2 * 1.0 / 255.0));

                //设置记录时间
                int index = ((LinearLayoutManager) mHomeBabyInfoListRv.getLayoutManager())
                    .findFirstVisibleItemPosition();
                int itemCount = mAdapter.getData().size();
                // Position 0 is the header, so the data index is the position minus 1. Position 3,
                // for example, shows the time of data item 2. The header position, or a position
                // past the data such as the footer, clears the time text.
                if (index <= 0 || index > itemCount) {
                    mNavigationRecordTimeTv.setText("");
                } else {
                    try {
                        BabyDynamic tempDynamic = mAdapter.getData().get(index - 1);
                        String tempDynamicTime = tempDynamic.getTime();
                        mNavigationRecordTimeTv.setText(tempDynamicTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initListener() {
        mHeaderHolder.mHomeBabyCoverIv.setOnClickListener(this);
        mHeaderHolder.mInviteFuncTv.setOnClickListener(this);
        // The upload bar starts tappable. onUploadEvent removes this listener while an upload
        // runs.
        mHeaderHolder.mUploadStatusBar.setOnClickListener(this);

        // Automatic load-more is off as well. Extra pages come only from the footer button.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        mFunAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean item, int pos) {
                Bundle args = new Bundle();
                // The target screen depends only on grid position, so it must follow the order of
                // info.getFunc() as set into mFunAdapter. 0 opens the album, 1 growth records, 2
                // vaccines, 3 the important diary, and any other position QytActivity.
                switch (pos) {
                    case 0:
                        args = new Bundle();
                        args.putBoolean("key_boolean", mHasAddPermission);
                        ActivityUtils.launchActivity(mContext,
                            BabyAlbumActivity.class, args);
                        break;
                    case 1:
                        args = new Bundle();
                        args.putBoolean("key_boolean", mHasAddPermission);
                        ActivityUtils.launchActivity(mContext,
                            GrowthRecordActivity.class, args);
                        break;
                    case 2:
                        // Case 2 reuses the Bundle created before the switch and passes the baby
                        // id and power instead of the permission flag.
                        args.putString("key_string", mBabyId);
                        args.putInt("key_int", mPower);
                        ActivityUtils.launchActivity(mContext,
                            VaccineListActivity.class, args);
                        break;
                    case 3:
                        args = new Bundle();
                        args.putBoolean("key_boolean", mHasAddPermission);
                        ActivityUtils.launchActivity(mContext,
                            BabyImportantDiaryListActivity.class, args);
                        break;
                    default:
                        args = new Bundle();
                        args.putString("key_string", mBabyId);
                        ActivityUtils.launchActivity(mContext,
                            QytActivity.class, args);
                        break;
                }
            }

            @Override
            public void click(String item, int pos) {

            }
        });
        mAdapter.setCommentCallback(new OnCommentCallback() {
            @Override
            public void onComment(BabyDynamic dynamic, String content, String parentId) {
                // Comments written inside the list go straight to the presenter. parentId is
                // passed as given for replies.
                getPresenter().commentDynamic(dynamic, content, parentId);
            }

            @Override
            public void onDelComment(BabyDynamic dynamic, String commentId) {
                showDelCommentTip(dynamic, commentId);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the sns button on an item is handled. Clicks on other child views are
                // ignored.
                if (id == R.id.item_sns_btn) {
                    // The position counts header rows, so the header count is subtracted to get
                    // the data index. With one header, position 3 maps to item 2.
                    final BabyDynamic dynamic = (BabyDynamic) adapter.getItem(position -
                        adapter.getHeaderLayoutCount());

                    // The popup is built with the item's modify permission. The edit button
                    // appears only when isModify is true.
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext, dynamic
                        .hasModifyPermission());
                    snsPopupWindow.showEditBtn(dynamic.isModify());
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int option, int emoji) {
                            switch (option) {
                                case SnsPopupWindow.TYPE_TO_ADD_EXPRESSION:
                                    toAddExpression(dynamic, emoji);
                                    break;
                                case SnsPopupWindow.TYPE_TO_SHARE:
                                    toShare(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_COMMENT:
                                    showCommentInputBox(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_EDIT:
                                    toEdit(dynamic);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    snsPopupWindow.showPopupWindow(view);
                }
            }
        });
    }

    private void showDelCommentTip(final BabyDynamic dynamic, final String commentId) {
        ActionSheet.Builder builder = new ActionSheet.Builder(mContext, getChildFragmentManager())
            .setCancelableOnTouchOutside(true)
            .setOtherButtonTitles("删除")
            .setCancelButtonTitle("取消");
        builder.setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The sheet has a single other button, so index is not checked and any press
                // deletes the comment.
                getPresenter().deleteComment(dynamic, commentId);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        }).show();

    }

    private void initAdapter() {
        mMonthAdapter = new BabyZoneMonthAdapter(mContext);
        mFooterHolder.mBabyZoneFootRv.setAdapter(mMonthAdapter);

        mAdapter = new BabyZoneInfoAdapter(mContext);
        // Keeps the header visible above the empty view when there is no data.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
        mHomeBabyInfoListRv.setAdapter(mAdapter);
        // Inflated with the list as parent but not attached, so it gets RecyclerView layout
        // params.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.baby_zone_empty_layout, mHomeBabyInfoListRv, false);
        mAdapter.setEmptyView(mEmptyView);
        TextView item_date_tv =mEmptyView.findViewById(R.id.item_date_tv);
        // The empty view shows today's date formatted as yyyy-MM-dd.
        item_date_tv.setText(SimpleDateFormatUtil.formatDate("yyyy-MM-dd"));
        mEmptyView.findViewById(R.id.upload_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without add permission a toast is shown instead of the gallery.
                if (!mHasAddPermission) {
                    showToast(getString(R.string.no_permission), true);
                } else {
                    GalleryHelper.openGalleryAll(getActivity());
                }

            }
        });
    }

    @Override
    public void setViewsValue() {
        refresh();
    }

    /**
     * Empties both adapters in place and hides the footer. It does not touch mPage or the header
     * contents.
     */
    public void reset() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }

        if (mMonthAdapter != null) {
            mMonthAdapter.getData().clear();
            mMonthAdapter.notifyDataSetChanged();
        }

        if (mFooterHolder != null && mFooterHolder.itemView != null) {
            mFooterHolder.itemView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        refresh(true);
    }

    private void refresh(boolean showLoadingDialog) {
        // Nothing is requested unless both this fragment's baby id and the current baby's id are
        // non-empty.
        if (!TextUtils.isEmpty(mBabyId) && BabyInfoManager.getBabyInfo() != null && !TextUtils
            .isEmpty(BabyInfoManager.getBabyInfo()
                .getBaby_id())) {
            // Every refresh starts again at page 1. The refresh flag in the list callback decides
            // whether the old data is cleared.
            mPage = 1;
            // Only the dialog path also reloads zone info. The quiet path used after uploads and
            // events skips it.
            if (showLoadingDialog) {
                showLoadingDialog();
                getPresenter().getBabyZoneInfo();
            }
            getPresenter().getBabyDynamicList(mPage);
            getPresenter().getBabyMonthOrYearDynamicList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showCommentInputBox(BabyDynamic dynamic) {
        // A top-level comment has no reply, so the parent id sent is "".
        showCommentInputBox(dynamic, null);
    }

    private void showCommentInputBox(final BabyDynamic dynamic, final CommentReply
        commentReply) {
        AddCommentDialog.OnSendCommentLister l = new AddCommentDialog.OnSendCommentLister() {
            @Override
            public void onSendComment(String content) {
                getPresenter().commentDynamic(dynamic, content, commentReply == null ? "" :
                    commentReply.getComment_id());
            }
        };
        // mContext is cast to Activity, so the fragment must be hosted with an Activity as its
        // context.
        AddCommentDialog.show((Activity) mContext, l);
    }

    private void toShare(BabyDynamic dynamic) {
        getPresenter().shareDynamic(dynamic);
    }

    private void toEdit(BabyDynamic dynamic) {
        // The dynamic category opens the publish editor with the bean itself. Any other category
        // opens the growth editor with a GrowthRecord built from the dynamic.
        if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC) {
            //是动态,进入动态编辑页面
            Bundle args = new Bundle();
            args.putSerializable("key_bean", dynamic);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, args);
        } else {
            //是成长记录,进入成长记录编辑页面
            Bundle args = new Bundle();
            args.putSerializable("key_bean", new GrowthRecord(dynamic));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, args);
        }
    }

    private void toAddExpression(BabyDynamic dynamic, int emoji) {
        getPresenter().thumbsUpDynamic(dynamic, emoji);
    }

    @OnClick({R.id.navigation_back_btn, R.id.navigation_upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back_btn:
                // Posts a HomeFragmentSwitchEvent with 0 and moves the list back to its first
                // position.
                EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
                mHomeBabyInfoListRv.scrollToPosition(0);
                mHomeBabyInfoListRv.scrollTo(0, 0);
                break;
            case R.id.navigation_upload_btn:
                // The 2 passed here is the taskType value that doEvents case 156 checks when the
                // publish way comes back.
                SelectPublishWayActivity.jump(getActivity(), 2);
                mEnableBlur = true;
                break;
        }
    }

    @Override
    public void onBabyInfoSuccess(BabyZoneInfo info) {
        // The dialog is hidden first, so it closes even when info is null.
        hideLoadingDialog();
        if (info != null) {
            try {
                mHasAddPermission = info.hasAddPermission();
                // INVISIBLE rather than GONE, so the button keeps its space in the navigation bar.
                mNavigationUploadBtn.setVisibility(info.hasAddPermission() ? View.VISIBLE : View
                    .INVISIBLE);
                GlideUtils.loadImage(mContext, info.getCover(), mHeaderHolder.mHomeBabyCoverIv);
                GlideUtils.loadImage(mContext, info.getIcon(), mHeaderHolder.mInvitationIconIv,
                    R.drawable.ic_home_baby_tip);
                GlideUtils.loadCircleImage(mContext, info.getAvatar(), mHeaderHolder
                    .mHomeBabyIconIv);

                // The invite bar is hidden when the user has no invite permission.
                mHeaderHolder.mInvitationBarLl.setVisibility(!info.hasInvitePermission() ?
                    View.GONE : View.VISIBLE);

                mHeaderHolder.mHomeBabyZoneNameTv.setText(info.getBaby_name());
                mHeaderHolder.mHomeBabyZoneDesTv.setText(info.getBorn());

                // The function list set here fixes the positions that the click mapping in
                // initListener depends on.
                mFunAdapter.setData(info.getFunc());

                mHeaderHolder.mInvitationTipTv.setText(info.getContent());

                mHeaderHolder.mInviteFuncTv.setText(info.getInvite());
                mPower = info.getPower();

                //隐藏上传状态条
                mHeaderHolder.mUploadStatusBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> body, boolean refresh) {
        hideLoadingDialog();
        // Re-enables the load-more button that was disabled on tap, whatever the outcome.
        if (mFooterHolder != null)
            mFooterHolder.mBabyZoneLoadMoreBtn.setEnabled(true);
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
        // A failed page fetch rolls the page back, so the next tap asks for the same page again. A
        // failure on page 3 leaves mPage at 2.
        if (body == null && mPage > 1) {
            mPage -= 1;
        }
        if (body == null || body.getLists() == null) {
            return;
        }

        // Twenty is treated as the page size. With a total of 45 and a page of 20, the footer and
        // load-more row are shown. On the last page of 5, the load-more row hides but the footer
        // and month list stay.
        if (body.getTotal_count() < 20) {
            mFooterHolder.itemView.setVisibility(View.GONE);
        } else {
            // The month list is fetched here only if it is still empty.
            if (mMonthAdapter.getData().size() == 0){
                getPresenter().getBabyMonthOrYearDynamicList();
            }
            mFooterHolder.itemView.setVisibility(View.VISIBLE);
            if (body.getLists().size() < 20) {
                mFooterHolder.mBabyZoneLoadMoreRl.setVisibility(View.GONE);
            } else {
                mFooterHolder.mBabyZoneLoadMoreRl.setVisibility(View.VISIBLE);
            }
        }

        // On refresh the adapter data is cleared first, so joinData starts from an empty list.
        // Otherwise the page is appended.
        if (refresh) {
            mAdapter.getData().clear();
            mAdapter.setNewData(joinData(body.getLists()));
        } else {
            mAdapter.setNewData(joinData(body.getLists()));
        }
    }

    @Override
    public void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> body) {
        if (body == null)
            return;
        if (mMonthAdapter != null)
            mMonthAdapter.setNewData(body.getLists());
    }

    @Override
    public void commentResult(BabyDynamic dynamic, boolean success) {
        if (success) {
            // After a comment, the item is fetched again from the growth or dynamic detail
            // endpoint by relation id, depending on category.
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {/* 成长记录 */
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }
    }

    @Override
    public void thumbsUpResult(BabyDynamic dynamic, boolean success) {
        if (success) {
            // Likes refresh the item the same way as comments, choosing the endpoint by category.
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {/* 成长记录 */
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }
    }

    @Override
    public void onShareInfoResult(ShareDynamic share) {
        if (share != null) {
            // The picture is the thumbnail of the shared web link. One ShareAction is built here,
            // and the platform is set on it when a platform is picked.
            UMImage m = new UMImage(mContext, share.getPicture());
            //链接
            UMWeb web = new UMWeb(share.getShare_url(), share.getTitle(), share.getContent(), m);
            final ShareAction shareAction = new ShareAction(getActivity()).withText(share
                .getContent())
                .withMedia(web);
            new ShareDialogUtils(getActivity(), ShareDialogUtils.DEFAULT_SHARE_PLATFORMS)
                .setTitleText("分享到")
                .setTitleColor(mContext.getResources().getColor(R.color.color999999))
                .setShareClickCallback(new ShareClickCallback() {

                    @Override
                    public void onClickShare(SHARE_MEDIA mSharePlatform) {
                        shareAction.setPlatform(mSharePlatform);
                        ShareOrAuthManager.getInstance().share(getActivity(), shareAction);
                    }
                })
                .showShare();
        }
    }

    @Override
    public void onBabyDynamicDetail(BabyDynamic dynamic) {
        if (dynamic != null) {
            List<BabyDynamic> data = mAdapter.getData();
            // The item is found by equals. Only its comment list is replaced and its other fields
            // are kept, then the whole list redraws.
            int i = data.indexOf(dynamic);
            if (i < 0) return;

            data.get(i).setComment(dynamic.getComment());

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the adapter's own list in place, falling back to a new list if it is null. It
     * runs traverseList over the joined list and returns that same list object.
     */
    private List<BabyDynamic> joinData(List<BabyDynamic> beans) {
        List<BabyDynamic> data = mAdapter.getData();
        if (data == null)
            data = new ArrayList<>();
        data.addAll(beans);
        BabyDynamicUtils.traverseList(data);
        return data;
    }

    public void tst() {
        // The idle handler runs once, when the main thread queue first goes idle. Returning false
        // removes it.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                //=========引导层===============
                if (!isCanShowGuide && !TextUtils.isEmpty(mBabyId)) {
                    if (mIsPrepared) {
                        int guide = PreferencesUtils.getInstance().getGuide("guide_steps" + mBabyId, 0);
                        if (guide > 0 && guide <= PreferenceConstants.GUID_STEP_MAX) {
                            isCanShowGuide = true;
                            PreferencesUtils.getInstance().putGuide("guide_steps" + mBabyId, guide - 1);
                        }
                    }
                }
                if (isCanShowGuide && !TextUtils.isEmpty(mBabyId)) {
                    guide();
                }
                return false;
            }
        });
    }

    /**
     * Set by first-add arguments, event 129 and tst. Cleared by guide step 2, the relation branch
     * of showGuideView and onDestroy.
     */
    public boolean isCanShowGuide = false;

    SupperGuideView mSupperGuideView;

    public void guide() {
        // Only one overlay is shown at a time. A visible one blocks a new step.
        if (mSupperGuideView != null && mSupperGuideView.isShow()) return;

        int guide = PreferencesUtils.getInstance().getGuide("guide_steps" + mBabyId, 0);
        // The step is the stored count mod 3: 0 is the gallery hint, 1 the invite hint and 2 the
        // upload button hint. The -1 written when the guide ends gives -1 % 3 = -1, which falls to
        // default and returns without storing anything.
        switch (guide % 3) {
            case 0:
                mSupperGuideView = GuideHelper2.step1(mAnchor,
                    View.inflate(mContext, R.layout.guide_func_layer1_layout, null), new SupperGuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView(SupperGuideView supperGuideView) {
                            GalleryHelper.openGalleryAll(getActivity());
                            mSupperGuideView = null;
                        }
                    });
                break;
            case 1:
                View labelView = View.inflate(mContext, R.layout.lable_func_layout,
                    null);
                // The overlay shows a copy of the invite text while the real view is hidden, so it
                // is not drawn twice. The callback makes it visible again.
                TextView invitation_reatives_tv = labelView.findViewById(R.id.invitation_reatives_tv);
                invitation_reatives_tv.setText(mHeaderHolder.mInviteFuncTv.getText()
                    .toString());
                mHeaderHolder.mInviteFuncTv.setVisibility(View.INVISIBLE);
                mSupperGuideView = GuideHelper2.step2(mHeaderHolder.mInviteFuncTv,
                    labelView, new SupperGuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView(SupperGuideView supperGuideView) {
                            mHeaderHolder.mInviteFuncTv.setVisibility(View.VISIBLE);
                            InviteFuncHelper.inviteJumps(mContext, mBabyId, mInviteTypeValue);
                            mSupperGuideView = null;
                        }
                    });
                break;
            case 2:

                mSupperGuideView = GuideHelper2.step3(mNavigationUploadBtn,
                    new SupperGuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView(SupperGuideView supperGuideView) {
                            mEnableBlur = false;
                            mNavigationUploadBtn.performClick();
                            mSupperGuideView = null;
                        }
                    });

                // The last step clears the flag. Unless HostHelper reports debug, it also writes
                // -1 and posts the GUID_STEP_MAX event.
                isCanShowGuide = false;
                if (!HostHelper.getInstance()
                    .isDebug()) {
                    PreferencesUtils.getInstance().putGuide("guide_steps" + mBabyId, -1);
                    EventBus.getDefault().post(new EventBusUtils.Events(PreferenceConstants.GUID_STEP_MAX));
                }
                break;
            default:
                return;
        }

        // The next step is stored after the switch, or -1 once it reaches GUID_STEP_MAX. Case 2
        // leads to 3 here, and this write comes after case 2's own write, so it is the value that
        // remains.
        guide++;
        System.out.println("当前任务:" + guide);
        if (guide >= PreferenceConstants.GUID_STEP_MAX) {
            PreferencesUtils.getInstance().putGuide("guide_steps" + mBabyId, -1);
            EventBus.getDefault().post(new EventBusUtils.Events(PreferenceConstants
                .GUID_STEP_MAX));
            System.out.println("关闭引导:" + guide);
        } else {
            PreferencesUtils.getInstance().putGuide("guide_steps" + mBabyId, guide);
        }

    }

    /**
     * Static holder for the list header's views. It keeps its root as itemView, and the fragment
     * reads its fields directly.
     */
    static class HeaderViewHolder {
        @BindView(R.id.home_baby_cover_iv)
        ImageView mHomeBabyCoverIv;
        @BindView(R.id.home_baby_fun_rv)
        RecyclerView mHomeBabyFunRv;
        @BindView(R.id.home_baby_icon_iv)
        ImageView mHomeBabyIconIv;
        @BindView(R.id.home_baby_zone_name_tv)
        TextView mHomeBabyZoneNameTv;
        @BindView(R.id.home_baby_zone_des_tv)
        TextView mHomeBabyZoneDesTv;
        @BindView(R.id.invitation_tip_tv)
        TextView mInvitationTipTv;
        @BindView(R.id.invitation_icon_iv)
        ImageView mInvitationIconIv;
        @BindView(R.id.invitation_bar_ll)
        LinearLayout mInvitationBarLl;
        @BindView(R.id.upload_status_tv)
        TextView mUploadStatusTv;
        @BindView(R.id.upload_progress_bar)
        ProgressBar mUploadProgressBar;
        @BindView(R.id.upload_status_bar)
        RelativeLayout mUploadStatusBar;
        @BindView(R.id.upload_fail_try_btn)
        TextView mUploadFailTryBtn;
        @BindView(R.id.upload_status_iv)
        ImageView mUploadStatusIv;
        @BindView(R.id.invitation_reatives_tv)
        TextView mInviteFuncTv;

        View itemView;

        HeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // A five-column grid with both scroll directions off, so the shortcuts lay out fully
            // inside the header and only the outer list scrolls.
            mHomeBabyFunRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            // A view keeps only one click listener, so initListener setting the fragment on the
            // same view replaces this one if it runs afterwards.
            this.itemView.findViewById(R.id.invitation_reatives_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.launchActivity(HostHelper.getInstance()
                            .getAppContext(), InvitationParentActivity.class);
                    }
                });
        }
    }

    /**
     * Not static, because the constructor uses the fragment's mContext.
     */
    class FooterViewHolder {
        @BindView(R.id.baby_zone_foot_rv)
        RecyclerView mBabyZoneFootRv;
        @BindView(R.id.baby_zone_load_more_btn)
        Button mBabyZoneLoadMoreBtn;
        @BindView(R.id.baby_zone_load_more_rl)
        RelativeLayout mBabyZoneLoadMoreRl;


        View itemView;

        FooterViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // Scrolling is turned off so the month list lays out fully inside the footer and
            // scrolls with the outer list.
            mBabyZoneFootRv.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.d("zone", "onVisible====" + this.getClass()
            .getSimpleName());
        LogUtils.d("zone", "setUserVisibleHint====" + this.getClass()
            .getSimpleName());
        // Each time the tab becomes visible, the relation guide check runs.
        showGuideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the guides are checked only while the last visibility hint was true.
        if (isVisibleToUser) {
            showGuideView();
        }
        LogUtils.d("zone", isVisibleToUser + "|onResume====" + this.getClass()
            .getSimpleName());
    }

    private void showGuideView() {
        if (!TextUtils.isEmpty(mBabyId)) {
            // The stored completion flag defaults to -1. Only 0 starts the relation guide, which
            // also stops the step guide from starting.
            int complete_relation = PreferencesUtils.getInstance().getInt("complete_relation" + mBabyId, -1);
            if (complete_relation == 0) {/*完善亲友关系  引导*/
                //开始亲友引导
                guide4();
                isCanShowGuide = false;
                return;
            }
        }
        Log.e("bug", "-------->>>" + isVisibleToUser);

        if (isCanShowGuide == true) {
            TextUtils.isEmpty(mBabyId);
        }
    }

    /**
     * @param isVisibleToUser This fragment's new visibility
     * @description Fragment展示到前台
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so onResume knows whether the tab is the one in front.
        this.isVisibleToUser = isVisibleToUser;
        LogUtils.d("zone", "mIsPrepared:" + mIsPrepared + "isVisibleToUser====" +
            isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("zone", "onDestroy====" + this.getClass()
            .getSimpleName());
        // Clears the flag so a pending tst idle callback does not start the step guide.
        isCanShowGuide = false;
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("zone", "hidden====" + this.getClass()
            .getSimpleName());
    }

    @Subscribe
    public void onSwitch(HomeFragmentSwitchEvent event) {
        if (event == null)
            return;
        if (event.item == null)
            return;
        this.mBabyId = event.item.getBaby_id() + "";
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // A bad cast or null event data inside any case is only printed.
        try {
            switch (event.cmd) {
                case 129:
                    // Command 129 takes the baby id from the event key and enables the step guide
                    // for the next tst.
                    this.mBabyId = event.key;
                    isCanShowGuide = true;
                    break;
                case 140:
                    // Command 140 takes the baby id from the RelativeDetailBean data and shows the
                    // relation guide.
                    this.mBabyId = ((RelativeDetailBean) event.getData()).baby_id;
                    guide4();
                    break;
                case 142:
                    break;
                case 147:
                case 148:
                case 149:
                case 150:
                case 151:
                case 152:
                    // These commands reload page 1 and the month list without the dialog or zone
                    // info.
                    refresh(false);
                    break;
                case 135:
                case 136:
                    // These commands reload only the zone info, with the dialog.
                    showLoadingDialog();
                    getPresenter().getBabyZoneInfo();
                    break;
                case 1350:
                    // Any open overlay is hidden before the quiet reload.
                    if (mSupperGuideView != null && mSupperGuideView.isShow()) {
                        mSupperGuideView.hide();
                    }
                    refresh(false);
                    break;
                case 156:
                    // taskType 2 is the value passed to SelectPublishWayActivity.jump in
                    // onViewClicked. The Integer data picks the action, and values not listed are
                    // ignored.
                    if (event.taskType == 2) {
                        // publish way picked: 0 image, 1 text, 2 diary, 3 growth record
                        switch ((Integer) event.data) {
                            case BabyAddCircleDialog.TYPE_PHOTO_OR_VIDEO:
                                GalleryHelper.openGalleryAll(getActivity());
                                break;
                            case BabyAddCircleDialog.TYPE_DIARY:
                                ActivityUtils.launchActivity(mContext, PublishDynamicActivity
                                    .class);
                                break;
                            case BabyAddCircleDialog.TYPE_IMPORTANT_DIARY: {
                                Bundle args = new Bundle();
                                args.putInt("key_int", BabyAddImportantDiaryTagListActivity.JUMP_SOURCE_PUBLISH_DIARY);
                                ActivityUtils.launchActivity(mContext, BabyAddImportantDiaryTagListActivity.class, args);
                                break;
                            }
                            case BabyAddCircleDialog.TYPE_HEIGHT_AND_WEIGHT:
                                ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity
                                    .class);
                                break;
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void init() {

    }

    private void guide4() {
        // Skipped while another overlay is showing. A click opens RelationAddActivity with a bean
        // for the current baby, flagged to complete the relation, with type "1".
        if (mSupperGuideView != null && mSupperGuideView.isShow())
            return;

        mSupperGuideView = GuideHelper2.step4(mAnchor,
            View.inflate(mContext, R.layout.guide_func_layer4_layout, null), new SupperGuideView.OnClickCallback() {
                @Override
                public void onClickedGuideView(SupperGuideView supperGuideView) {
                    RelativeDetailBean baby = new RelativeDetailBean();
                    baby.baby_id = mBabyId;
                    baby.isCompleteRelation = true;
                    baby.type = "1";
                    ActivityUtils.launchActivity(mContext, RelationAddActivity.class, baby);
                }
            });
    }
}
