/*
 * Searches the album's BabyDynamic entries by keyword and lets the user act on each result.
 * Submitting a keyword from the keyboard hides the option panel, shows the result list and asks
 * the presenter for page 1. Pull-to-refresh restarts at page 1 and load-more asks for the next
 * page, both with the last submitted keyword. The presenter answers through the view callbacks:
 * onSearchResult fills the adapter, and a successful comment or reaction triggers a detail fetch
 * whose comments are copied into the matching row. The option panel opens photo, video or text
 * listings in other screens, and sharing goes through a dialog of four platforms.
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
import android.widget.LinearLayout;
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
 * 搜索 童年相册
 */
@Presenter(SearchDiaryPresenter.class)
public class AlbumSearchActivity extends BaseActivity<IBabyZoneContract.IPresenter> implements ISearchDiaryContract.IView {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * Acts as both clear and back; onViewClicked decides which from the list's visibility.
     */
    @BindView(R.id.tv_cleal_content)
    TextView mTvClealContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.album_search_record_rv)
    RecyclerView mAlbumSearchRecordRv;
	/**
	 * Shortcut panel shown before a search; it and mRefreshLayout are swapped so only one is
	 * visible at a time.
	 */
	@BindView(R.id.album_search_option_ll)
    LinearLayout mAlbumSearchOptionLl;
	private BabyZoneInfoAdapter mAdapter;
	/**
	 * Keyword of the last submitted search. Load-more and refresh reuse it, so editing the box
	 * without submitting does not change later pages.
	 */
	private String mKeyword = "";

	@Override
	public ISearchDiaryContract.IPresenter getPresenter() {
		// Narrows the base presenter to the search contract; the cast holds only if the presenter
		// made from the class annotation implements ISearchDiaryContract.IPresenter.
		return (ISearchDiaryContract.IPresenter) super.getPresenter();
	}

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_album_search;
    }

	@Override
	public void init() {

	}

	@Override
	public void initView() {
		mAlbumSearchRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new BabyZoneInfoAdapter(mContext);
		mAdapter.bindToRecyclerView(mAlbumSearchRecordRv);
	}

	@Override
	public void initListener() {
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action submits. The views are switched and the
				// keyboard hidden before the keyword is checked, so an empty keyword leaves the
				// list shown with a toast and sends no request.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					mAlbumSearchOptionLl.setVisibility(View.GONE);
					mRefreshLayout.setVisibility(View.VISIBLE);
					mAlbumSearchRecordRv.scrollTo(0, 0);
					KeyboardUtils.hideIMM(mContext, mAlbumSearchRecordRv);
					mKeyword = mEtSearch.getText().toString();
					if(TextUtils.isEmpty(mKeyword)){
						showToast("请输入要搜索的关键字", true);
                        return false;
                    }

					refresh();
                }

				return false;
			}
		});

		this.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page is advanced before the request. If the response is null, onSearchResult
				// steps it back: a failed page 3 leaves mPage at 2, so the next load-more asks for
				// 3 again.
				mPage++;
				getPresenter().search(mKeyword, 0, mPage);
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				refresh();
			}
		});
		this.mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.item_sns_btn) {
					// Click positions count header rows, so the header count is subtracted to
					// index the adapter data; with one header, position 3 maps to item 2.
					final BabyDynamic dynamic = (BabyDynamic) adapter.getItem(position - adapter.getHeaderLayoutCount());
					SnsPopupWindow window = new SnsPopupWindow(mContext);
					window.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
						@Override
						public void onItemClick(int option, int emoji) {
							// 0: like, 1: share, 2: comment, 3: edit
							switch (option){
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
							}
						}
					});
					window.showPopupWindow(view);
				}
			}
		});
		// Comment actions raised inside a row reach the same presenter calls as the popup, and a
		// delete runs only after confirmation.
		this.mAdapter.setCommentCallback(new OnCommentCallback() {
			@Override
			public void onComment(BabyDynamic dynamic, String content, String replyCommentId) {
				getPresenter().commentDynamic(dynamic, content, replyCommentId);
			}

			@Override
			public void onDelComment(final BabyDynamic dynamic, final String comment_id) {
				showDelCommentTip(dynamic, comment_id);
			}
		});
	}

	private void showDelCommentTip(final BabyDynamic dynamic, final String comment_id) {
		// The sheet has one extra button, so any onOtherButtonClick means delete; cancelling or
		// tapping outside only dismisses it.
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
						getPresenter().deleteComment(dynamic, comment_id);
					}
				}).show();
	}

	private void refresh() {
        // Resetting the page here keeps load-more numbering starting from 1 after a new keyword or
        // a pull-to-refresh.
        mPage = 1;
		getPresenter().search(mKeyword, 0, mPage);
	}

	@Override
	public void onBabyInfoSuccess(BabyZoneInfo info) {

	}

	@Override
	public void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> resp, boolean isRefresh) {

	}

	@Override
	public void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> resp) {

	}

	@Override
	public void setViewsValue() {

	}

	@Override
	public void onClickDispatch(View v) {

	}

	@OnClick({R.id.tv_cleal_content, R.id.album_search_text_tv, R.id.album_search_pic_tv, R.id.album_search_video_tv})
    public void onViewClicked(View view) {
		// Each case fills the one bundle with a title and a media type under the two keys passed
		// to AlbumListActivity.
		Bundle bundle = new Bundle();
	    switch (view.getId()) {
		    case R.id.album_search_pic_tv:
			    bundle.putString("key_string", "所有照片");
			    bundle.putString("key_string_ii", "image");
			    ActivityUtils.launchActivity(mContext, AlbumListActivity.class, bundle);
			    break;
		    case R.id.album_search_text_tv:
			    ActivityUtils.launchActivity(mContext, DiarySearchActivity.class);
			    break;
		    case R.id.album_search_video_tv:
			    bundle.putString("key_string", "所有视频");
			    bundle.putString("key_string_ii", "video");
			    ActivityUtils.launchActivity(mContext, AlbumListActivity.class, bundle);
			    break;
			case R.id.tv_cleal_content:
				// Clears a shown search back to the option panel, and leaves the screen when the
				// panel is already shown. The adapter data is not cleared here, so old rows stay
				// until the next refresh response.
				if(this.mRefreshLayout.getVisibility() == View.VISIBLE){
					mEtSearch.setText("");
					mRefreshLayout.setVisibility(View.GONE);
					mAlbumSearchOptionLl.setVisibility(View.VISIBLE);
				}else{
					finish();
				}
				break;
	    }
    }

	@Override
	public void onSearchResult(ApiListResp<BabyDynamic> resp, boolean isRefresh) {
		// Both indicators are stopped whatever request this answers, since one handler serves
		// refresh and load-more.
		this.mRefreshLayout.finishRefresh();
		this.mRefreshLayout.finishLoadMore();
		// A null response means no page arrived; page 1 is never stepped below 1.
		if (resp == null && mPage > 1) {
			mPage -= 1;
		}
		if (resp != null){
			if(isRefresh){
				// On refresh the existing rows are dropped first, so joinData merges the new page
				// into an empty list.
				this.mAdapter.getData().clear();
			}
			this.mAdapter.setNewData(BabyDynamicUtils.joinData(this.mAdapter.getData(), resp.getLists()));
			// Load-more stays on while fewer rows are shown than the server total: 20 of 45
			// enables it, 45 of 45 turns it off.
			this.mRefreshLayout.setEnableLoadMore(this.mAdapter.getItemCount() < resp.getTotal_count());
			// The empty layout is set only after a non-null response, so nothing empty shows
			// before the first search answers.
			this.mAdapter.setEmptyView(R.layout.view_album_search_empty_layout);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share manager finish platform flows that return through
		// an activity result.
		ShareOrAuthManager.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
	}

	private void showCommentInputBox(BabyDynamic dynamic) {
		showCommentInputBox(dynamic, null);
	}
	private void showCommentInputBox(final BabyDynamic babyDynamic, final CommentReply commentReply) {
		AddCommentDialog.show((Activity) mContext, new AddCommentDialog.OnSendCommentLister() {
			@Override
			public void onSendComment(String content) {
				// A null reply means a top-level comment, sent with an empty reply id.
				getPresenter().commentDynamic(babyDynamic, content, commentReply == null ? "" : commentReply.getComment_id());
			}
		});
	}

	/**
	 * 分享
	 * @param dynamic
	 */
	private void toShare(BabyDynamic dynamic) {
		getPresenter().shareDynamic(dynamic);
	}

	/**
	 * 编辑
	 * @param dynamic
	 */
	private void toEdit(BabyDynamic dynamic) {
		// Entries of the dynamic category go to the publish screen as they are; every other
		// category is wrapped in a GrowthRecord for the growth editor, both under key_bean.
		if(dynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC){
			Bundle b = new Bundle();
			b.putSerializable("key_bean", dynamic);
			ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, b);
		}else{
			Bundle b = new Bundle();
			b.putSerializable("key_bean", new GrowthRecord(dynamic));
			ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, b);
		}
	}

	/**
	 * 点赞
	 * @param dynamic
	 * @param itemPosition
	 */
	private void toAddExpression(BabyDynamic dynamic, int emoji) {
		getPresenter().thumbsUpDynamic(dynamic, emoji);
	}

	@Override
	public void commentResult(BabyDynamic dynamic, boolean result) {
		if(result){
			// A successful comment refreshes the row through a detail fetch by relation id; a
			// failed one leaves the list unchanged.
			getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
		}
	}

	@Override
	public void thumbsUpResult(BabyDynamic dynamic, boolean result) {
		if(result){
			// Same refresh path as commentResult, keyed by the entry's relation id.
			getPresenter().getBabyDynamicDetail(dynamic.getRelation_id());
		}
	}

	@Override
	public void onShareInfoResult(ShareDynamic resp) {
		if(resp != null){
			// Nothing is shown for a null response. The picture becomes the thumbnail of a web
			// link, and one ShareAction is built here and reused for whichever platform is picked.
			UMImage thumb =  new UMImage(mContext, resp.getPicture());
			UMWeb web = new UMWeb(resp.getShare_url(), resp.getTitle(), resp.getContent(), thumb);
			final ShareAction shareAction = new ShareAction(this).withText(resp.getContent()).withMedia(web);
			List<SharePlatform> shareLists = new ArrayList<>();
			shareLists.add(new SharePlatform(SHARE_MEDIA.WEIXIN, R.drawable.ic_share_to_wechat, "微信好友"));
			shareLists.add(new SharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.ic_share_to_wechat_circle, "微信朋友圈"));
			shareLists.add(new SharePlatform(SHARE_MEDIA.QQ, R.drawable.ic_share_to_qq, "QQ好友"));
			shareLists.add(new SharePlatform(SHARE_MEDIA.SINA, R.drawable.ic_share_to_sina, "新浪微博"));
			new ShareDialogUtils(this, shareLists)
					.setTitleText("分享到")
					.setTitleColor(mContext.getResources().getColor(R.color.color999999))
					.setShareClickCallback(new ShareClickCallback() {
						@Override
						public void onClickShare(SHARE_MEDIA shareType) {
							// The platform is set at click time, so the one prepared action serves
							// all four entries.
							shareAction.setPlatform(shareType);
							ShareOrAuthManager.getInstance().share(AlbumSearchActivity.this, shareAction);
						}
					}).showShare();
		}
	}

	@Override
	public void onBabyDynamicDetail(BabyDynamic babyDynamic) {
		final List<BabyDynamic> data = this.mAdapter.getData();
		// The returned dynamic must equal an item still in the list. Otherwise indexOf gives -1
		// and the detail is ignored.
		int index = data.indexOf(babyDynamic);
		if (index < 0) {
			return;
		}
		BabyDynamic oldBabyDynamic = data.get(index);
		// Only the comment list is copied onto the existing row, which keeps its position and
		// other fields; notifyDataSetChanged then redraws every visible row.
		oldBabyDynamic.setComment(babyDynamic.getComment());
		mAdapter.notifyDataSetChanged();
	}
}
