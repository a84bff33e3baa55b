/*
 * Searches entries by keyword and shows the paged results in a pull-to-refresh list, where each
 * row can be reacted to, commented on, shared or opened for editing. Submitting a keyword with the
 * keyboard's search action, pulling to refresh, and setViewsValue all reset mPage to 1 before
 * calling the presenter's search, while load-more raises mPage and asks for the next page with the
 * same mKeyword. Each reply arrives in onSearchResult, which merges it into the adapter and
 * decides whether more pages may load. A successful comment or reaction leads to a detail fetch,
 * and onBabyDynamicDetail then patches the matching row's comments in place.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.ISearchDiaryContract;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.SearchDiaryPresenter;
import com.zalsafen.babyfamily.ui.baby.dialog.AddCommentDialog;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.ui.share.model.SharePlatform;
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

/**
 * 日记搜索
 */
@Presenter(SearchDiaryPresenter.class)
public class DiarySearchActivity extends BaseActivity<IBabyZoneContract.IPresenter> implements ISearchDiaryContract.IView{
    /**
     * These four views are set by DiarySearchActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cleal_content)
    TextView mTvClealContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.album_search_record_rv)
    RecyclerView mAlbumSearchRecordRv;

    /**
     * Holds the shown rows: onSearchResult replaces its data list, and onBabyDynamicDetail edits
     * rows inside it.
     */
    private BabyZoneInfoAdapter mAdapter;    //宝宝信息
    /**
     * Changes only when the search action is pressed, so load-more keeps querying the submitted
     * keyword even if the box text is edited afterwards.
     */
    private String mKeyword = "";    //搜索关键字

    @Override
    public int getContentViewRsId(){
        return R.layout.activity_diary_search;
    }

    @Override
    public void init(){
    }

    /**
     * The cast succeeds only if the base class's presenter implements
     * ISearchDiaryContract.IPresenter, which the search, comment, share and detail calls below
     * need.
     */
    @Override
    public ISearchDiaryContract.IPresenter getPresenter(){
        return (ISearchDiaryContract.IPresenter) super.getPresenter();
    }

    @Override
    public void initView(){
        // initListener attaches its listeners to mAdapter, so it needs this method to have run
        // first.
        mAlbumSearchRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BabyZoneInfoAdapter(mContext);
        mAdapter.bindToRecyclerView(mAlbumSearchRecordRv);
    }

    @Override
    public void initListener(){
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // Only the search action starts a query. The list is shown, scrolled to the top
                // and the keyboard hidden before the keyword is checked, so these steps also
                // happen for an empty box.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    mAlbumSearchRecordRv.setVisibility(View.VISIBLE);
                    mAlbumSearchRecordRv.scrollTo(0, 0);
                    KeyboardUtils.hideIMM(mContext, mAlbumSearchRecordRv);

                    mKeyword = mEtSearch.getText().toString();
                    // An empty keyword shows a toast and sends no request.
                    if(TextUtils.isEmpty(mKeyword)){
                        showToast("请输入要搜索的关键字", true);
                        return false;
                    }

                    refresh();
                }
                // Returning false leaves the action unconsumed, so the editor keeps its default
                // handling.
                return false;
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout){
                // The page number is raised before the request; if that page comes back null,
                // onSearchResult lowers it again.
                mPage++;
                getPresenter().search(mKeyword, 3, mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout){
                refresh();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
                switch(view.getId()){
                    case R.id.item_sns_btn:    //  点赞  评论
                        // The click position includes header rows, so the header count is
                        // subtracted to get the data index; with one header, position 4 reads item
                        // 3.
                        final BabyDynamic dynamic = (BabyDynamic) adapter.getItem(position - adapter.getHeaderLayoutCount());

                        // A new popup is built on each tap, and the captured final entry makes the
                        // chosen option act on the row that was tapped.
                        SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext);
                        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener(){
                            @Override
                            public void onItemClick(int option, int emoji){
                                // Indexes 0 to 3 come from SnsPopupWindow. The emoji argument is only
                                // used for the thumbs-up case.
                                switch(option){
                                    case SnsPopupWindow.TYPE_TO_ADD_EXPRESSION:    //点赞
                                        toAddExpression(dynamic, emoji);
                                        break;
                                    case SnsPopupWindow.TYPE_TO_SHARE:    //分享
                                        toShare(dynamic);
                                        break;
                                    case SnsPopupWindow.TYPE_TO_COMMENT:    //评论
                                        showCommentInputBox(dynamic);
                                        break;
                                    case SnsPopupWindow.TYPE_TO_EDIT:    //编辑
                                        toEdit(dynamic);
                                        break;
                                }
                            }
                        });
                        snsPopupWindow.showPopupWindow(view);
                        break;
                }
            }
        });

        // Comments sent from inside a row go straight to the presenter, while deleting a comment
        // first asks for confirmation in showDelCommentTip.
        mAdapter.setCommentCallback(new OnCommentCallback(){
            @Override
            public void onComment(BabyDynamic dynamic, String comment, String replyId){
                getPresenter().commentDynamic(dynamic, comment, replyId);
            }

            @Override
            public void onDelComment(BabyDynamic dynamic, String comment_id){
                showDelCommentTip(dynamic, comment_id);
            }
        });
    }

    private void showDelCommentTip(final BabyDynamic dynamic, final String comment_id){
        // The sheet has one delete button and a cancel button. The only other-button index is 0
        // and it deletes the comment; dismissing or cancelling sends nothing.
        new ActionSheet.Builder(mContext, getSupportFragmentManager()).setCancelableOnTouchOutside(true)
                .setOtherButtonTitles("删除").setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener(){
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel){

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index){
                        getPresenter().deleteComment(dynamic, comment_id);
                    }
                }).show();
    }

    /**
     * Resets paging so the next load-more asks for page 2.
     */
    private void refresh(){
        mPage = 1;
        getPresenter().search(mKeyword, 3, mPage);
    }

    @Override
    public void setViewsValue(){
        // Runs one search as soon as the screen is set up, while mKeyword still holds its empty
        // starting value.
        refresh();
    }

    @OnClick({R.id.tv_cleal_content})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.tv_cleal_content:
                finish();
                break;
        }
    }

    @Override
    public void onSearchResult(ApiListResp<BabyDynamic> bean, boolean isFirstPage){
        // Both spinners are stopped on every reply, because the reply may answer either a refresh
        // or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null reply for a later page undoes the increment from onLoadMore, so the next swipe
        // asks for the same page again: if page 3 fails, mPage goes back to 2 and the next
        // load-more requests 3.
        if (bean == null && mPage > 1) {
            mPage -= 1;
        }
        if(bean != null){
            // A first page drops the old rows before merging. Otherwise joinData appends the new
            // page to what is already shown.
            if(isFirstPage){
                mAdapter.getData().clear();
            }
            mAdapter.setNewData(BabyDynamicUtils.joinData(mAdapter.getData(), bean.getLists()));
            // Load-more stays on only while fewer items are shown than the reported total; 20 of
            // 45 keeps it on, and 45 of 45 turns it off.
            mRefreshLayout.setEnableLoadMore(mAdapter.getItemCount() < bean.getTotal_count());
        }
        // Set after every reply, including a null one, so the empty layout is ready whenever no
        // rows are shown.
        mAdapter.setEmptyView(R.layout.view_album_search_empty_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Passes each activity result on to ShareOrAuthManager, which the share started in
        // onShareInfoResult also goes through.
        ShareOrAuthManager.getInstance().onActivityResult(mContext,  requestCode,   resultCode,  data);
    }

    /**
     * These callbacks belong to the broader baby-zone view contract, and this screen leaves them
     * empty.
     */
    @Override
    public void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> resp, boolean isRefresh){

    }

    @Override
    public void onBabyInfoSuccess(BabyZoneInfo babyZoneInfo){

    }

    @Override
    public void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> resp){

    }

    @Override
    public void onClickDispatch(View v){

    }

    private void showCommentInputBox(BabyDynamic dynamic){
        showCommentInputBox(dynamic, null);
    }

    /**
     * With a null commentReply the comment is sent with an empty reply id; otherwise it replies to
     * that comment's id.
     */
    private void showCommentInputBox(final BabyDynamic babyDynamic, final CommentReply commentReply){
        AddCommentDialog.show((Activity) mContext, new AddCommentDialog.OnSendCommentLister(){
            @Override
            public void onSendComment(String value){
                getPresenter().commentDynamic(babyDynamic, value, commentReply == null ? "" : commentReply.getComment_id());
            }
        });
    }

    /**
     * 点赞
     */
    private void toAddExpression(BabyDynamic dynamic, int emoji){
        getPresenter().thumbsUpDynamic(dynamic, emoji);
    }

    /**
     * 编辑
     */
    private void toEdit(BabyDynamic dynamic){
        // Plain dynamic entries reopen in PublishDynamicActivity as they are. Every other category
        // is converted to a GrowthRecord and opened in GrowthAddRecordActivity. Both use the
        // "key_bean" extra.
        if(dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC){
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", dynamic);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", new GrowthRecord(dynamic));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, bundle);
        }
    }

    /**
     * 分享
     */
    private void toShare(BabyDynamic dynamic){
        // The share data comes back later through onShareInfoResult.
        getPresenter().shareDynamic(dynamic);
    }

    @Override
    public void commentResult(BabyDynamic babyDynamic, boolean success){
        // Only a successful comment triggers a fetch of that entry by relation id; the fetched
        // entry arrives in onBabyDynamicDetail.
        if(success){
            getPresenter().getBabyDynamicDetail(babyDynamic.getRelation_id());
        }
    }

    @Override
    public void thumbsUpResult(BabyDynamic babyDynamic, boolean success){
        // A successful reaction refreshes the row the same way; a failure changes nothing.
        if(success){
            getPresenter().getBabyDynamicDetail(babyDynamic.getRelation_id());
        }
    }

    @Override
    public void onShareInfoResult(ShareDynamic bean){
        // A null share result opens no dialog.
        if(bean != null){
            final UMImage image = new UMImage(mContext, bean.getPicture());  // 远程 URL 图片
            UMWeb web = new UMWeb(bean.getShare_url(), bean.getTitle(), bean.getContent(), image);  // Web 对象

            // One ShareAction carries the text and the web card. Its platform is set only when an
            // icon is tapped, so the same action serves whichever of the four listed platforms is
            // chosen.
            final ShareAction shareAction = new ShareAction(this).withText(bean.getContent()).withMedia(web);

            List<SharePlatform> platforms = new ArrayList<SharePlatform>();
            platforms.add(new SharePlatform(SHARE_MEDIA.WEIXIN, R.drawable.ic_share_to_wechat, "微信好友"));
            platforms.add(new SharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.ic_share_to_wechat_circle, "微信朋友圈"));
            platforms.add(new SharePlatform(SHARE_MEDIA.QQ, R.drawable.ic_share_to_qq, "QQ好友"));
            platforms.add(new SharePlatform(SHARE_MEDIA.SINA, R.drawable.ic_share_to_sina, "新浪微博"));

            new ShareDialogUtils(this, platforms).setTitleText("分享到").setTitleColor(mContext.getResources().getColor(R.color.color999999)).setShareClickCallback(new ShareClickCallback(){
                @Override
                public void onClickShare(SHARE_MEDIA shareMedia){
                    shareAction.setPlatform(shareMedia);
                    ShareOrAuthManager.getInstance().share(DiarySearchActivity.this, shareAction);
                }
            }).showShare();
        }
    }

    @Override
    public void onBabyDynamicDetail(BabyDynamic dynamic){
        List<BabyDynamic> babyDynamics = mAdapter.getData();
        // The row is found with indexOf, which uses BabyDynamic's equals. If no shown row matches,
        // nothing changes; otherwise only the comments are copied into the existing row and the
        // whole list is redrawn.
        int i = babyDynamics.indexOf(dynamic);
        if(i < 0){
            return;
        }
        BabyDynamic dynamic1 = babyDynamics.get(i);
        dynamic1.setComment(dynamic.getComment());
        mAdapter.notifyDataSetChanged();
    }
}
