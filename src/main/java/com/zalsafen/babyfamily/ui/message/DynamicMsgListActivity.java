/*
 * Shows a paged list of one baby's dynamics (plain posts and growth records) and lets the user
 * like, comment on, share or edit each item and delete its comments. The baby id and name come
 * from the launching intent. Pull-to-refresh and load-more call the presenter with the page
 * counter mPage, and the presenter answers through the IView callbacks below. Each page is merged
 * into the adapter's own data list, so that list is the one copy of what is shown. A successful
 * comment or like triggers a detail reload, and the reloaded copy patches only that item's
 * comments.
 */
package com.zalsafen.babyfamily.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.data.event.dynamic.DeleteDynamicEvent;
import com.zalsafen.babyfamily.ui.baby.dialog.AddCommentDialog;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;
import com.zalsafen.babyfamily.ui.message.contract.IMsgDynamicContract;
import com.zalsafen.babyfamily.ui.message.contract.MsgDynamicPresenter;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.util.baby.BabyDynamicUtils;
import com.zalsafen.babyfamily.widget.SnsPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态消息列表
 */
@Presenter(MsgDynamicPresenter.class)
public class DynamicMsgListActivity extends BaseActivity<IBabyZoneContract.IPresenter> implements IMsgDynamicContract.IView {

    /**
     * Read from the intent extra key_string in init and sent with every list request.
     */
    private String mBabyId;
    /**
     * Used only in the title; a missing extra makes the title start with the text null.
     */
    private String mBabyName;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;

    /**
     * Created in initView; its data list is changed in place by joinData and onDeleteDynamic.
     */
    private BabyZoneInfoAdapter mAdapter;

    @Override
    public IMsgDynamicContract.IPresenter getPresenter() {
        return (IMsgDynamicContract.IPresenter) super.getPresenter();
    }

    /**
     * Delivered on the main thread by EventBus. indexOf matches with BabyDynamic.equals; when the
     * dynamic is not in the list nothing is removed, but the list is still passed through
     * BabyDynamicUtils.traverseList and rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicEvent event) {
        if (null != event) {
            int i = mAdapter.getData().indexOf(event.getDynamic());
            if (i >= 0) {
                mAdapter.getData().remove(i);
            }
            mAdapter.setNewData(BabyDynamicUtils.traverseList(mAdapter.getData()));
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void init() {
        // Extras are read here so that setViewsValue can use them for the title and the first
        // request.
        mBabyId = getIntent().getStringExtra("key_string");
        mBabyName = getIntent().getStringExtra("key_string_i");
    }

    private void initAdapter() {
        mAdapter = new BabyZoneInfoAdapter(mContext);

        // Lets the header and the empty view show together when the list has no items.
        mAdapter.setHeaderAndEmpty(true);
        mSmartRefreshListRv.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));

        initAdapter();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before asking; if the answer is null,
                // onBabyDynamicListSuccess steps it back so the next attempt asks for the same
                // page.
                mPage++;
                getPresenter().getMsgDynamicList(mBabyId, mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1; whether the shown list is cleared depends on the
                // isRefresh flag the presenter passes back.
                mPage = 1;
                getPresenter().getMsgDynamicList(mBabyId, mPage);
            }
        });
        // mAdapter is created in initView, so this relies on initView having run before
        // initListener.
        mAdapter.setCommentCallback(new OnCommentCallback() {
            @Override
            public void onComment(BabyDynamic dynamic, String content, String replyCommendId) {
                getPresenter().commentDynamic(dynamic, content, replyCommendId);
            }

            @Override
            public void onDelComment(BabyDynamic dynamic, String commentId) {
                showDelCommentTip(dynamic, commentId);
            }

        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sns_btn) {
                    // The click position counts header rows, so the header count is subtracted to
                    // index the data list: with one header, position 3 maps to item 2.
                    final BabyDynamic dynamic = (BabyDynamic) adapter.getItem(position - adapter.getHeaderLayoutCount());

                    // The second argument decides whether the popup offers editing, based on the
                    // item's modify permission.
                    SnsPopupWindow window = new SnsPopupWindow(mContext, dynamic.hasModifyPermission());

                    window.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int option, int emoji) {
                            switch (option) {
                                case SnsPopupWindow.TYPE_TO_ADD_EXPRESSION: //点赞，每个都有
                                    toAddExpression(dynamic, emoji);
                                    break;
                                case SnsPopupWindow.TYPE_TO_SHARE://分享，每个都有
                                    toShare(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_COMMENT://评论，每个都有
                                    showCommentInputBox(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_EDIT://编辑，只有自己的才有
                                    toEdit(dynamic);
                                    break;
                            }
                        }
                    });
                    window.showPopupWindow(view);
                }
            }
        });
    }

    private void showDelCommentTip(final BabyDynamic dynamic, final String comment_id) {
        // The sheet has a single extra button, so any index reaching onOtherButtonClick means
        // delete; cancelling or touching outside does nothing.
        ActionSheet.Builder builder = new ActionSheet.Builder(mContext, getSupportFragmentManager());
        builder.setCancelableOnTouchOutside(true).setOtherButtonTitles("删除").setCancelButtonTitle("取消").setListener(new ActionSheet.ActionSheetListener() {


            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                getPresenter().deleteComment(dynamic, comment_id);
            }
        }).show();
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void setViewsValue() {
        // The first load uses the page counter's current value; onRefresh is what resets it to 1.
        setupNavigationView().initBaseNavigation(this, mBabyName + "的动态");
        getPresenter().getMsgDynamicList(mBabyId, mPage);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results so the share manager can finish a share or login started from this
        // screen.
        ShareOrAuthManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    private void showCommentInputBox(BabyDynamic dynamic) {
        showCommentInputBox(dynamic, null);
    }

    /**
     * 展示评论输入框
     */
    private void showCommentInputBox(final BabyDynamic dynamic, final CommentReply commentReply) {
        AddCommentDialog.show((Activity) mContext, new AddCommentDialog.OnSendCommentLister() {
            @Override
            public void onSendComment(String content) {
                // A top-level comment sends an empty reply id rather than null.
                getPresenter().commentDynamic(dynamic, content, commentReply == null ? "" : commentReply.getComment_id());
            }
        });
    }


    private void toShare(BabyDynamic dynamic) {
        getPresenter().shareDynamic(dynamic);

    }

    /**
     * 编辑宝宝动态
     *
     * @param dynamic
     */
    private void toEdit(BabyDynamic dynamic) {
        // Plain dynamics reopen the publish screen with the same bean; every other category is
        // converted to a GrowthRecord for the growth editor.
        if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", dynamic);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", new GrowthRecord(dynamic));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, bundle);
        }
    }

    /**
     * 点赞
     *
     * @param dynamic
     * @param pos
     */
    private void toAddExpression(BabyDynamic dynamic, int emoji) {
        getPresenter().thumbsUpDynamic(dynamic, emoji);
    }

    @Override
    public void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> result, boolean isRefresh) {
        // Commands 122 and 123 are posted after every list response, including a null one;
        // MessageFragment reloads its list on 122.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusUtils.Events<String>(122));
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusUtils.Events<String>(123));

        // Both the refresh and the load-more indicators are stopped, whichever one started the
        // request.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Undoes the increment from onLoadMore so a failed page is retried; page 1 is never
        // decremented.
        if (result == null && mPage > 1) {
            mPage -= 1;
        }
        if (result == null || result.getLists() == null) return;

        // joinData appends to the adapter's current list, so refresh clears it first: with 20
        // items shown, a refresh returning 10 leaves 10, while a load-more returning 10 gives 30.
        if (isRefresh) {
            mAdapter.getData().clear();
            mAdapter.setNewData(joinData(result.getLists()));
        } else {
            mAdapter.setNewData(joinData(result.getLists()));
        }

        // Load-more stays on while the server total exceeds what is shown: a total of 25 with 20
        // shown keeps it on, and 25 shown turns it off.
        mRefreshLayout.setEnableLoadMore(result.getTotal_count() > mAdapter.getData().size());

    }

    @Override
    public void onBabyInfoSuccess(BabyZoneInfo result) {

    }

    @Override
    public void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> result) {

    }

    @Override
    public void commentResult(BabyDynamic dynamic, boolean isSuccess) {
        // On success the item is fetched again by its relation id, through the growth or the
        // dynamic detail request depending on its category; a failure leaves the list unchanged.
        if (isSuccess) {
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }
    }

    @Override
    public void thumbsUpResult(BabyDynamic dynamic, boolean isSuccess) {
        // Same reload rule as commentResult, applied after a like succeeds.
        if (isSuccess) {
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }
    }

    @Override
    public void onShareInfoResult(ShareDynamic share) {
        if (null != share) {
            // The picture becomes the web card's thumbnail; the platform is set only when the user
            // taps one in the dialog, and the same ShareAction is then sent.
            UMImage umImage = new UMImage(mContext, share.getPicture());

            UMWeb web = new UMWeb(share.getShare_url(), share.getTitle(), share.getContent(), umImage);
            final ShareAction shareAction = new ShareAction(this).withText(share.getContent()).withMedia(web);
            //分享到弹窗
            new ShareDialogUtils(DynamicMsgListActivity.this, ShareDialogUtils.DEFAULT_SHARE_PLATFORMS).setTitleText("分享到").setTitleColor(mContext.getResources().getColor(R.color.color999999)).setShareClickCallback(new ShareClickCallback() {
                @Override
                public void onClickShare(SHARE_MEDIA share_media) {
                    shareAction.setPlatform(share_media);
                    ShareOrAuthManager.getInstance().share(DynamicMsgListActivity.this, shareAction);
                }
            }).showShare();
        }
    }

    @Override
    public void onBabyDynamicDetail(BabyDynamic dynamic) {
        // The fresh copy is matched by equals and only its comment field is copied onto the shown
        // item, which keeps the item's other fields; unknown items are ignored.
        List<BabyDynamic> list = mAdapter.getData();
        int index = list.indexOf(dynamic);
        if (index < 0) {
            return;
        }
        list.get(index).setComment(dynamic.getComment());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the new page to the adapter's own list in place and runs
     * BabyDynamicUtils.traverseList over the whole list before returning that same list instance.
     */
    private List<BabyDynamic> joinData(List<BabyDynamic> resultNew) {
        List<BabyDynamic> resultOld = mAdapter.getData();
        if (resultOld == null) {
            resultOld = new ArrayList<>();
        }
        resultOld.addAll(resultNew);

        BabyDynamicUtils.traverseList(resultOld);
        return resultOld;
    }

}
