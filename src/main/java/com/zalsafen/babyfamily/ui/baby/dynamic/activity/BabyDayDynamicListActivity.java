/*
 * Shows a list of baby dynamics for the BabyMonthDynamic passed under "key_bean", in a
 * pull-to-refresh list backed by BabyZoneInfoAdapter. Refresh and load-more call the presenter's
 * loadDayDynamic with that item's index and the page counter mPage. Results come back through
 * onBabyDynamicListSuccess, which merges pages and rolls the counter back when a page returns
 * null. A per-row popup turns taps into expression, share, comment or edit actions, and a
 * successful comment or expression re-fetches that row's detail. Deletions posted on EventBus
 * remove the matching row.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.activity;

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
import com.zalsafen.babyfamily.ui.baby.dynamic.logic.DayDynamicListPresenter;
import com.zalsafen.babyfamily.ui.baby.dynamic.logic.IDayDynamicListContract;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;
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

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names the presenter class for the base activity; getPresenter below depends on
 * that class implementing the day-list presenter contract.
 */
@Presenter(DayDynamicListPresenter.class)
public class BabyDayDynamicListActivity extends BaseActivity<IBabyZoneContract.IPresenter> implements IDayDynamicListContract.IView {
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private BabyZoneInfoAdapter mAdapter;

    private BabyMonthDynamic mMonthDynamic;

    /**
     * Narrows the base presenter type to the day-list contract. A presenter that does not
     * implement it would throw ClassCastException on the first call.
     */
    @Override
    public IDayDynamicListContract.IPresenter getPresenter() {
        return (IDayDynamicListContract.IPresenter) super.getPresenter();
    }

    /**
     * Runs on the main thread. The row is found with equals, removed from the adapter's list, and
     * the remaining list is passed through traverseList and set back into the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicEvent event) {
        if (event != null) {
            int index = mAdapter.getData().indexOf(event.getDynamic());
            // 被删除的动态可能不在当前列表中
            if (index < 0) {
                return;
            }
            mAdapter.getData().remove(index);
            mAdapter.setNewData(BabyDynamicUtils.traverseList(mAdapter.getData()));
        }
    }

    @Override
    public void init() {
        // The month item must be present, since setViewsValue and every load dereference it.
        mMonthDynamic = (BabyMonthDynamic) getIntent().getSerializableExtra("key_bean");
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void initView() {
        // The adapter is created here because initListener dereferences mAdapter and would fail if
        // it were still null.
        initRecyclerView();
        initAdapter();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, and onBabyDynamicListSuccess steps
                // it back if that page returns null.
                mPage++;
                getPresenter().loadDayDynamic(mMonthDynamic.getIndex(), mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdapter.setCommentCallback(new OnCommentCallback() {
            @Override
            public void onComment(BabyDynamic dynamic, String content, String reply_comment_id) {
                getPresenter().commentDynamic(dynamic, content, reply_comment_id);
            }

            @Override
            public void onDelComment(BabyDynamic dynamic, String reply_comment_id) {
                showDelCommentTip(dynamic, reply_comment_id);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sns_btn) {
                    // The adapter position counts header views, so the header count is subtracted
                    // to reach the data index: with one header, position 3 maps to item 2.
                    final BabyDynamic dynamic = (BabyDynamic) adapter.getItem(position - adapter.getHeaderLayoutCount());
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext);
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int option, int emoji) {
                            // The popup reports which action was chosen and, for expressions,
                            // which emoji.
                            switch (option) {
                                case SnsPopupWindow.TYPE_TO_ADD_EXPRESSION: // 表情
                                    toAddExpression(dynamic, emoji);
                                    break;
                                case SnsPopupWindow.TYPE_TO_SHARE: // 分享
                                    toShare(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_COMMENT: // 评论
                                    showCommentInputBox(dynamic);
                                    break;
                                case SnsPopupWindow.TYPE_TO_EDIT: // 编辑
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
        // The sheet has a single extra button, so any index in onOtherButtonClick means delete.
        // Cancelling or dismissing does nothing.
        new ActionSheet.Builder(mContext, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setOtherButtonTitles("删除")
                .setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        getPresenter().deleteComment(dynamic, commentId);
                    }
                })
                .show();
    }

    private void refresh() {
        // Resetting to page 1 ensures a later load-more asks for page 2 and does not continue from
        // a stale count.
        mPage = 1;
        getPresenter().loadDayDynamic(mMonthDynamic.getIndex(), mPage);
    }

    @Override
    public void setViewsValue() {
        // The title comes from the month item's time, and the first page is loaded as the screen
        // is filled.
        setupNavigationView().initBaseNavigation(this, mMonthDynamic.getTime());
        refresh();
    }

    private void initRecyclerView() {
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initAdapter() {
        mAdapter = new BabyZoneInfoAdapter(mContext);
        mSmartRefreshListRv.setAdapter(mAdapter);
    }

    @Override
    public void onClickDispatch(View view) {

    }

    private void showCommentInputBox(BabyDynamic dynamic) {
        showCommentInputBox(dynamic, null);
    }

    /**
     * Without a reply target, an empty string is sent as the reply comment id. The one-argument
     * overload always takes this path.
     */
    private void showCommentInputBox(final BabyDynamic dynamic, final CommentReply commentReply) {
        AddCommentDialog.show(((Activity) mContext), new AddCommentDialog.OnSendCommentLister() {
            @Override
            public void onSendComment(String word) {
                getPresenter().commentDynamic(dynamic, word, commentReply == null ? "" : commentReply.getComment_id());
            }
        });
    }

    private void toShare(BabyDynamic dynamic) {
        getPresenter().shareDynamic(dynamic);
    }

    private void toEdit(BabyDynamic dynamic) {
        // Only the dynamic category opens the dynamic publisher with the item itself. Every other
        // category is wrapped in a GrowthRecord and opened in the growth-record editor.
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

    private void toAddExpression(BabyDynamic dynamic, int emoji) {
        getPresenter().thumbsUpDynamic(dynamic, emoji);
    }

    @Override
    public void onBabyInfoSuccess(BabyZoneInfo zoneInfo) {

    }

    @Override
    public void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> response, boolean isReplace) {
        // The refresh and load-more indicators are stopped before the null check, so an empty
        // response still ends them.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // A null page undoes the increment from onLoadMore, so retrying asks for the same page
        // again: a failed page 3 leaves mPage at 2. Page 1 is never reduced.
        if (response == null && mPage > 1) {
            mPage -= 1;
        }
        if (response == null || response.getLists() == null) {
            return;
        }
        if (isReplace) {
            // Clearing first means joinData merges the new page into an empty list, which replaces
            // the rows instead of appending to them.
            mAdapter.getData().clear();
            mAdapter.setNewData(BabyDynamicUtils.joinData(mAdapter.getData(), response.getLists()));
        } else {
            mAdapter.setNewData(BabyDynamicUtils.joinData(mAdapter.getData(), response.getLists()));
        }
        // Load-more stays on while the server total differs from the row count: a total of 25 with
        // 20 rows keeps it on, and 25 rows turn it off.
        mRefreshLayout.setEnableLoadMore(response.getTotal_count() != mAdapter.getData().size());
    }

    @Override
    public void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> response) {

    }

    // 评论
    @Override
    public void commentResult(BabyDynamic dynamic, boolean success) {
        // On success, the detail is fetched again by relation id, with growth items and other
        // items using different presenter calls. A failure changes nothing.
        if (success) {
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }

    }

    // 点赞
    @Override
    public void thumbsUpResult(BabyDynamic dynamic, boolean success) {
        // An expression result is handled the same way as a comment: the row's detail is fetched
        // again only on success.
        if (success) {
            if (dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_GROWTH) {
                getPresenter().getBabyGrowthDetail(dynamic.getRelation_id());
            } else {
                getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
            }
        }
    }

    @Override
    public void onShareInfoResult(ShareDynamic shareDynamic) {
        // A null share info shows no dialog. Otherwise one ShareAction is built from the link,
        // title, text and picture, and the platform picked in the dialog is set on it just before
        // sharing.
        if (shareDynamic != null) {
            UMImage image = new UMImage(mContext, shareDynamic.getPicture());
            UMWeb web = new UMWeb(shareDynamic.getShare_url(), shareDynamic.getTitle(), shareDynamic.getContent(), image);
            final ShareAction shareAction = new ShareAction(BabyDayDynamicListActivity.this)
                    .withText(shareDynamic.getContent())
                    .withMedia(web);
            new ShareDialogUtils(BabyDayDynamicListActivity.this, ShareDialogUtils.DEFAULT_SHARE_PLATFORMS).setTitleText("分享到")
                    .setTitleColor(mContext.getResources().getColor(R.color.color999999))
                    .setShareClickCallback(new ShareClickCallback() {
                        @Override
                        public void onClickShare(SHARE_MEDIA share_media) {
                            shareAction.setPlatform(share_media);
                            ShareOrAuthManager.getInstance().share(BabyDayDynamicListActivity.this, shareAction);
                        }
                    }).showShare();
        }
    }

    @Override
    public void onBabyDynamicDetail(BabyDynamic dynamic) { // 更新
        // The row is matched with equals. Only its comment list is copied into the existing object
        // before the whole list is redrawn, and a dynamic not in the list is ignored.
        List<BabyDynamic> dynamicList = mAdapter.getData();
        int index = dynamicList.indexOf(dynamic);
        if (index < 0) {
            return;
        }
        BabyDynamic original = dynamicList.get(index);
        original.setComment(dynamic.getComment());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets ShareOrAuthManager finish share flows that return through an
        // activity result.
        ShareOrAuthManager.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

}
