/*
 * Shows one baby dynamic or growth record in full (text, media, measurements, thumbs-up list and
 * comment replies) and passes delete, comment, thumbs-up and share actions to the presenter. The
 * item comes either as a serialized bean in the intent or, when that is missing, from a presenter
 * fetch by id and category, which answers through onBabyDynamicDetail. Nearly every handler reads
 * mData. The more-options menu is only built once mData exists, and the sns and send buttons do
 * nothing while it is null. After a successful comment or thumbs-up the detail is fetched again
 * and setValue redraws it. After a successful delete, an event is posted and the screen closes.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.WxShareUtils;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicRectInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.event.dynamic.DeleteDynamicEvent;
import com.zalsafen.babyfamily.ui.baby.dynamic.logic.DynamicDetailPresenter;
import com.zalsafen.babyfamily.ui.baby.dynamic.logic.IDynamicDetailContract;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.preview.VideoPreviewActivity;
import com.zalsafen.babyfamily.ui.main.adapter.ReplyAdapter;
import com.zalsafen.babyfamily.ui.main.adapter.ThumbsUpAdapter;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.SaveMediaUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.SnsPopupWindow;
import com.zalsafen.babyfamily.widget.VerticalImageLayout;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */

@Presenter(DynamicDetailPresenter.class)
public class BabyDynamicDetailActivity extends BaseActivity<IDynamicDetailContract.IPresenter> implements IDynamicDetailContract.IView, KeyboardUtils.OnSoftInputChangedListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.item_upload_date_tv)
    TextView mItemUploadDateTv;
    @BindView(R.id.item_title_tv)
    TextView mItemTitleTv;
    @BindView(R.id.item_type_ll)
    LinearLayout mItemTypeLl;
    @BindView(R.id.item_type_icon_iv)
    ImageView mItemTypeIconIv;
    @BindView(R.id.item_type_des_tv)
    TextView mItemTypeDesTv;
    @BindView(R.id.item_image_table_ll)
    VerticalImageLayout mItemImageTableLl;
    @BindView(R.id.item_video_thumb_iv)
    ImageView mItemVideoThumbIv;
    @BindView(R.id.item_video_rl)
    RelativeLayout mItemVideoRl;
    @BindView(R.id.item_position_tv)
    TextView mItemPositionTv;
    @BindView(R.id.item_thumbs_up_rv)
    RecyclerView mItemThumbsUpRv;
    @BindView(R.id.item_comment_rv)
    RecyclerView mItemCommentRv;
    @BindView(R.id.item_height_tv)
    TextView mItemHeightTv;
    @BindView(R.id.item_weight_tv)
    TextView mItemWeightTv;
    @BindView(R.id.item_head_circum_tv)
    TextView mItemHeadCircumTv;
    @BindView(R.id.item_growth_des_tv)
    TextView mItemGrowthDesTv;
    @BindView(R.id.item_growth_record_ll)
    LinearLayout mItemGrowthRecordLl;
    @BindView(R.id.item_timeline_secret)
    ImageView mItemTimeLineSecret;
    @BindView(R.id.item_sns_btn)
    ImageView mItemSnsBtn;
    @BindView(R.id.item_relation_ll)
    LinearLayout mItemRelationLl;
    @BindView(R.id.input_comment_et)
    EditText mInputCommentEt;
    @BindView(R.id.send_comment_btn)
    Button mSendCommentBtn;
    @BindView(R.id.input_comment_bar)
    RelativeLayout mInputCommentBar;
    @BindView(R.id.tip_tv)
    TextView mTipTv;

    /**
     * Id passed to every detail fetch. It comes from the "key_string" extra, or falls back to the
     * bean's relation id in init.
     */
    private String mDynamicId;
    /**
     * Category from the "key_int" extra, defaulting to 1. A value of 2 routes fetches to
     * getBabyGrowthDetail; any other value routes them to getBabyDynamicDetail.
     */
    private int mDynamicCategory;
    private ThumbsUpAdapter mThumbsUpAdapter;
    private ReplyAdapter mReplyAdapter;
    /**
     * Comment being replied to; null means the next comment is top-level. showCommentInputBox sets
     * it and commentResult clears it.
     */
    private CommentReply mCurrentReply;
    /**
     * Item currently shown. It stays null until the intent or the first fetch supplies it, and
     * each later fetch replaces it.
     */
    private BabyDynamic mData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener, so the keyboard utility stops calling
        // onSoftInputChanged on this activity.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_dynamic_detail;
    }

    @Override
    public void init() {
        mData = (BabyDynamic) getIntent().getSerializableExtra("key_bean");
        mDynamicCategory = getIntent().getIntExtra("key_int", 1);
        mDynamicId = getIntent().getStringExtra("key_string");
        // A non-empty "key_string" id wins. When only the bean was passed, its relation id is used
        // so refresh() still has an id to fetch.
        if (mData != null && TextUtils.isEmpty(mDynamicId)) {
            mDynamicId = mData.getRelation_id();
        }
    }

    @Override
    public void initView() {
        // Refresh and load-more are both off. The layout still serves as the focus target after
        // sending a comment.
        mRefreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
        // Both lists refuse scrolling in every direction, so scrolling is left to the enclosing
        // layout instead of happening inside each list.
        mItemThumbsUpRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {

                return false;
            }
        });
        mItemCommentRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {

                return false;
            }
        });
        mReplyAdapter = new ReplyAdapter(mContext);
        mThumbsUpAdapter = new ThumbsUpAdapter(mContext);
        mItemCommentRv.setAdapter(mReplyAdapter);
        mItemThumbsUpRv.setAdapter(mThumbsUpAdapter);

    }

    @Override
    public void initListener() {
        // Tapping one's own comment offers a one-button delete sheet. Tapping anyone else's
        // comment opens the input box as a reply to it.
        mReplyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean bean, int position) {
                final CommentReply reply = (CommentReply) bean;
                if (reply.isSelf()) {
                    new ActionSheet.Builder(mContext, getSupportFragmentManager()).setCancelableOnTouchOutside(true)
                            .setOtherButtonTitles("删除")
                            .setCancelButtonTitle("取消")
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The index is not checked because the sheet has only the
                                    // single delete button.
                                    getPresenter().deleteComment(mData, reply.getComment_id());
                                }
                            }).show();
                } else {
                    showCommentInputBox(mData, reply);
                }
            }

            @Override
            public void click(String key, int position) {

            }
        });
        // Lets onSoftInputChanged clear the reply tip once the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this, this);
    }

    @Override
    public void setViewsValue() {
        // Final so the menu's click listener can capture it. It is only assigned in the branch
        // where mData exists.
        final String[] optionTitles;
        // With no item yet this only starts a fetch. onBabyDynamicDetail calls this method again
        // when data arrives, and the menu and views are built then.
        if (mData == null) {
            if (mDynamicCategory == 2) {
                getPresenter().getBabyGrowthDetail(mDynamicId, mDynamicCategory);
            } else {
                getPresenter().getBabyDynamicDetail(mDynamicId, mDynamicCategory);
            }
        } else {
            // Title order must match the index switch further down. With permission: 0 delete, 1
            // edit, 2 share, 3 save. Without permission: 0 share, 1 save. Type 2 items get the
            // save-video label and type 1 items the save-pictures label; growth records with
            // permission get only three titles.
            if (mData.hasModifyPermission()) {
                if (mData.isGrowthRecord()) {
                    optionTitles = new String[]{"删除", "编辑", "分享"};
                } else {
                    if (2 == mData.getType()) {
                        optionTitles = new String[]{"删除", "编辑", "分享", "保存视频到手机"};
                    } else if (1 == mData.getType()) {
                        optionTitles = new String[]{"删除", "编辑", "分享", "保存图片到手机"};
                    } else {
                        optionTitles = new String[]{"删除", "编辑", "分享"};
                    }
                }
            } else {
                if (2 == mData.getType()) {
                    optionTitles = new String[]{"分享", "保存视频到手机"};
                } else if (1 == mData.getType()) {
                    optionTitles = new String[]{"分享", "保存图片到手机"};
                } else {
                    optionTitles = new String[]{"分享"};
                }
            }
            // The navigation title is the current baby's name from BabyInfoManager, and the right
            // button opens the options sheet.
            setupNavigationView().initBaseNavigation(this, BabyInfoManager.getBabyInfo().getBaby_name())
                    .setImageResource(R.id.navigation_right_btn, R.drawable.ic_nav_more)
                    .setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                                    .setCancelButtonTitle("取消")
                                    .setOtherButtonTitles(optionTitles)
                                    .setCancelableOnTouchOutside(true)
                                    .setListener(new ActionSheet.ActionSheetListener() {
                                        @Override
                                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                        }

                                        @Override
                                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                            // Uses the same permission test that chose
                                            // optionTitles, so each index lands on the action its
                                            // label names. For example, with permission and type
                                            // 1, index 3 is the save-pictures title and reaches
                                            // savePic.
                                            if (mData.hasModifyPermission()) {
                                                switch (index) {
                                                    case 0:
                                                        // A permitted user deleting someone else's item sees
                                                        // the del_no_self_tip warning instead of the plain
                                                        // question. Both confirm buttons call the same
                                                        // deleteDynamic.
                                                        if (!mData.isSelf()) {
                                                            showNoSelfDelTip();
                                                        } else {
                                                            showDelTip();
                                                        }
                                                        break;
                                                    case 1:
                                                        toEdit(mData);
                                                        break;
                                                    case 2:
                                                        toShare(mData);
                                                        break;
                                                    case 3:
                                                        if (2 == mData.getType()) {
                                                            saveVideo();
                                                        } else if (1 == mData.getType()) {
                                                            savePic();
                                                        }
                                                        break;
                                                }
                                            } else {
                                                switch (index) {
                                                    case 0:
                                                        toShare(mData);
                                                        break;
                                                    case 1:
                                                        if (2 == mData.getType()) {
                                                            saveVideo();
                                                        } else if (1 == mData.getType()) {
                                                            savePic();
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }).show();
                        }
                    });

            setValue();
        }

    }

    /**
     * Confirm asks the presenter to delete mData, and the outcome comes back through
     * onDeleteResult. Either button closes the dialog.
     */
    private void showNoSelfDelTip() {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage(R.string.del_no_self_tip)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.cancel();
                    }
                }).setRightButton("确定", new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v, int which) {
                getPresenter().deleteDynamic(mData);
                dialog.cancel();
            }
        }).show(this);
    }

    /**
     * Same confirm flow as showNoSelfDelTip, used when the item is one's own.
     */
    private void showDelTip() {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage("你确定要删除这条动态么")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.cancel();
                    }
                }).setRightButton("确定", new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v, int which) {
                getPresenter().deleteDynamic(mData);
                dialog.cancel();
            }
        }).show(this);
    }

    /**
     * Saves the first media entry of the item, the same entry setValue uses for the video cover
     * and preview.
     */
    private void saveVideo() {
        SaveMediaUtils.saveVideo(mContext, mData.getPicture().get(0), new SaveMediaUtils.DownloadListener() {
            @Override
            public void onStart() {
                // Loading-dialog changes are posted through mHandler so they run on the handler's
                // thread, whichever thread the download listener calls from.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
            }

            @Override
            public void onComplete() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                    }
                });

                ToastUtils.show("保存成功");
            }

            @Override
            public void onProgressing(long current, long total) {
                // Logs progress as a fraction; for example, current 512 of total 1024 logs 0.5.
                LogUtils.d("下载进度：" + ((current * 1.0f) / total));
            }

            @Override
            public void onFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                    }
                });

                ToastUtils.show("保存失败");
            }
        });
    }

    private void savePic() {
        // Hands the whole picture list to the save helper in one call.
        SaveMediaUtils.savePic(mContext, mData.getPicture());
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @OnClick({R.id.item_sns_btn, R.id.item_video_rl, R.id.send_comment_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_sns_btn:
                if (mData == null) {
                    break;
                }
                // The popup is told whether the user may modify the item. It reports the chosen
                // option and, for expressions, the emoji.
                final SnsPopupWindow popupWindow = new SnsPopupWindow(mContext, mData.hasModifyPermission());
                popupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int option, int emoji) {
                        switch (option) {
                            case SnsPopupWindow.TYPE_TO_ADD_EXPRESSION:
                                // The popup's emoji is passed through as the expression for the
                                // thumbs-up request.
                                toAddExpression(mData, emoji);
                                break;
                            case SnsPopupWindow.TYPE_TO_SHARE:
                                //分享
                                toShare(mData);
                                break;
                            case SnsPopupWindow.TYPE_TO_COMMENT:
                                //评论
                                mInputCommentEt.requestFocus();
                                com.lib.utils.device.KeyboardUtils.showIMM(mContext);
                                break;
                            case SnsPopupWindow.TYPE_TO_EDIT:
                                toEdit(mData);
                                break;
                        }
                    }
                });
                popupWindow.showPopupWindow(view);
                break;
            case R.id.item_video_rl:
                break;
            case R.id.send_comment_btn:
                if (mData == null) {
                    break;
                }
                // Sends an empty reply id for a top-level comment, or the comment_id of the reply
                // being answered. The text is passed exactly as typed.
                getPresenter().commentDynamic(mData, mInputCommentEt.getText().toString(), mCurrentReply == null ? "" : mCurrentReply.getComment_id());
                // Clears the reply tip and input, moves focus away and forces the keyboard down.
                // mCurrentReply is reset later, in commentResult.
                mTipTv.setText("");
                mInputCommentEt.setText("");
                mInputCommentEt.clearFocus();
                mRefreshLayout.requestFocus();
                com.lib.utils.device.KeyboardUtils.hideInputForce(this);
                break;
        }
    }


    /**
     * Fetches the item again by the stored id and category; the result arrives in
     * onBabyDynamicDetail. doEvents uses this.
     */
    private void refresh() {
        if (mDynamicCategory == 2) {
            getPresenter().getBabyGrowthDetail(mDynamicId, mDynamicCategory);
        } else {
            getPresenter().getBabyDynamicDetail(mDynamicId, mDynamicCategory);
        }
    }

    /**
     * Redraws every section from mData. It runs on the first setViewsValue and after each later
     * fetch.
     */
    private void setValue() {
        if (mData != null) {
            // The private marker is hidden for SEE_TYPE_ALL. INVISIBLE keeps its space, so the row
            // layout does not shift.
            mItemTimeLineSecret.setVisibility(mData.getSee_type() == BabyDynamic.SEE_TYPE_ALL ? View.INVISIBLE : View.VISIBLE);
            mItemTitleTv.setText(mData.getContent());
            mItemTitleTv.setVisibility(TextUtils.isEmpty(mData.getContent()) ? View.GONE : View.VISIBLE);
            // Fills this view with the author text from the item.
            mItemUploadDateTv.setText(mData.getAuthor());
            mItemPositionTv.setVisibility(TextUtils.isEmpty(mData.getPosition()) ? View.GONE : View.VISIBLE);
            mItemPositionTv.setText(mData.getPosition());
            //评论点赞
            if (mData.getComment() != null) {
                // Both adapters are cleared before adding so a refetch replaces the lists rather
                // than appending. When getComment() is null, the previous lists stay on screen.
                mReplyAdapter.clearData();
                mThumbsUpAdapter.clearData();
                mReplyAdapter.addData(mData.getComment().getReply());
                mThumbsUpAdapter.addData(mData.getComment().getThumbs_up());
            }
            //成长记录
            if (mData.isGrowthRecord()) {
                // A growth record shows height, weight, head circumference and the explanation,
                // and hides the relation block with its media.
                mItemGrowthRecordLl.setVisibility(View.VISIBLE);
                mItemRelationLl.setVisibility(View.GONE);
                mItemHeightTv.setText("身高：" + mData.getHeight());
                mItemWeightTv.setText("体重：" + mData.getWeight());
                mItemHeadCircumTv.setText("头围：" + mData.getHead_circum());
                mItemGrowthDesTv.setText(mData.getExplain());
            } else {
                //动态
                mItemGrowthRecordLl.setVisibility(View.GONE);
                mItemRelationLl.setVisibility(View.VISIBLE);
                // The event badge appears only for event items. Its label gets the "第一次" (first
                // time) prefix when isFirst is true.
                mItemTypeLl.setVisibility(mData.isEvent() ? View.VISIBLE : View.GONE);
                if (mData.isEvent()) {
                    GlideUtils.loadCircleImage(mContext, mData.getEvent_icon(), (ImageView) findViewById(R.id.item_type_icon_iv));
                    mItemTypeDesTv.setText(mData.isFirst() ? "第一次" + mData.getEvent_name() : mData.getEvent_name());
                }
                switch (mData.getType()) {
                    case 1:
                        mItemVideoRl.setVisibility(View.GONE);
                        mItemImageTableLl.setVisibility(View.VISIBLE);
                        // Type 1 collects the picture URLs in order; a null picture list yields an
                        // empty list and an empty grid.
                        final int size = mData.getPicture() == null ? 0 : mData.getPicture().size();
                        final List<String> imgs = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            imgs.add(mData.getPicture().get(i).getUrl());
                        }
                        mItemImageTableLl.bindData(imgs);
                        mItemImageTableLl.setOnItemClickListener(new VerticalImageLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position, String url, Object t) {
                                // The layout supplies its image views through the untyped
                                // argument. They are paired by position with the URLs to give the
                                // preview its start bounds.
                                setPicRectInfo(position, (List<ImageView>) t, imgs);

                            }
                        });

                        break;
                    case 2:
                        mItemImageTableLl.setVisibility(View.GONE);
                        mItemVideoRl.setVisibility(View.VISIBLE);
                        // Type 2 shows the first entry's cover as the thumbnail. Tapping it opens
                        // VideoPreviewActivity with that MediaBean under "key_bean".
                        GlideUtils.loadImage(mContext, mData.getPicture().get(0).getCover(), mItemVideoThumbIv);
                        mItemVideoThumbIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MediaBean mediaBean = mData.getPicture().get(0);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_bean", mediaBean);
                                ActivityUtils.launchActivity(mContext, VideoPreviewActivity.class, bundle);
                            }
                        });
                        break;
                }
            }

        }

    }

    /**
     * Opens the input for a top-level comment by passing no reply.
     */
    private void showCommentInputBox(BabyDynamic data) {
        showCommentInputBox(data, null);
    }


    /**
     * With a reply, the tip reads "回复" plus the user name and a colon. Storing the reply in
     * mCurrentReply makes the send button target that comment.
     */
    private void showCommentInputBox(BabyDynamic data, CommentReply reply) {
        final TextView tipTv = (TextView) findViewById(R.id.tip_tv);
        tipTv.setText("");
        if (reply != null) {
            tipTv.setText("回复" + reply.getReply_user() + ":");
            mInputCommentEt.setHint("说点什么关爱一下");
        } else {
            mInputCommentEt.setHint("说点什么关爱一下");
        }
        mInputCommentEt.requestFocus();
        com.lib.utils.device.KeyboardUtils.showIMM(this);
        mCurrentReply = reply;
    }


    /**
     * The presenter fetches share content and answers through onShareInfoResult, which opens the
     * platform chooser.
     */
    private void toShare(BabyDynamic data) {
        getPresenter().shareDynamic(data);
    }

    /**
     * Items in the dynamic category reopen PublishDynamicActivity with the bean. Anything else is
     * wrapped in a GrowthRecord for GrowthAddRecordActivity.
     */
    private void toEdit(BabyDynamic data) {
        if (data.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", data);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", new GrowthRecord(data));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, bundle);
        }
    }

    /**
     * The emoji chosen in the popup is sent as the thumbs-up expression, and the outcome comes
     * back in thumbsUpResult.
     */
    private void toAddExpression(BabyDynamic data, int emoji) {
        getPresenter().thumbsUpDynamic(data, emoji);
    }

    /**
     * Builds one preview entry per URL with the bounds of its on-screen image. For example, with 5
     * URLs and 3 views, entries 0 to 2 use their own views, and entries 3 and 4 reuse view 2's
     * bounds.
     */
    private void setPicRectInfo(int currentIndex, List<ImageView> imageViews, List<String> imgs) {
        List<PicRectInfo> list = new ArrayList<>();
        // Images without their own view fall back to the last known view's bounds
        ImageView imageView = null;
        for (int i = 0; i < imgs.size(); i++) {
            PicRectInfo picRectInfo = new PicRectInfo(imgs.get(i));
            // Bounds are taken before imageView is updated, so the fallback is always the last
            // view seen earlier. If there are no views at all, the value is null and the bounds
            // stay empty.
            computeBoundsBackward(picRectInfo, imageViews.size() > i ? imageViews.get(i) : imageView);
            if (imageViews.size() > i) {
                imageView = imageViews.get(i);
            }
            list.add(picRectInfo);
        }

        // Opens the preview at the tapped index with a numeric page indicator.
        GPreviewBuilder.from((Activity) mContext)
                .setData(list)
                .setCurrentIndex(currentIndex)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 计算起点的Bounds
     */
    private void computeBoundsBackward(PicRectInfo picRectInfo, ImageView imageView) {
        // Starts as an empty Rect so a missing view still gives the preview zero bounds rather
        // than none.
        Rect rect = new Rect();
        if (imageView != null) {
            imageView.getGlobalVisibleRect(rect);
        }
        // The rect is filled with the view's visible area in screen coordinates, which is where
        // the preview animation starts.
        picRectInfo.setBounds( rect);
    }

    @Override
    public void commentResult(final BabyDynamic data, boolean result) {
        // The reply target is dropped whatever the result, so the next send is top-level unless a
        // comment is tapped again.
        mCurrentReply = null;
        if (result) {
            //评论后刷新数据
            if (mDynamicCategory == 2) {
                getPresenter().getBabyGrowthDetail(data.getRelation_id(), data.getCategory());
            } else {
                getPresenter().getBabyDynamicDetail(data.getRelation_id(), data.getCategory());
            }
        }
    }

    @Override
    public void thumbsUpResult(final BabyDynamic data, boolean result) {
        // Only a successful thumbs-up triggers a refetch, using the same routing as commentResult.
        if (result) {
            if (mDynamicCategory == 2) {
                getPresenter().getBabyGrowthDetail(data.getRelation_id(), data.getCategory());
            } else {
                getPresenter().getBabyDynamicDetail(data.getRelation_id(), data.getCategory());
            }
        }
    }

    @Override
    public void onDeleteResult(BabyDynamic data, boolean result) {
        if (result) {
            // Other screens learn of the deletion through the posted DeleteDynamicEvent before
            // this screen closes.
            EventBus.getDefault().post(new DeleteDynamicEvent(data));
            finish();
        }
    }


    @Override
    public void onShareInfoResult(final ShareDynamic shareDynamic) {
        WxShareUtils.insert(mContext, mContext.getPackageName(), "YOUR_WX_APP_ID");
        // Null share info shows nothing. Otherwise the share is a web card built from the share
        // URL, title, content and picture.
        if (shareDynamic != null) {
            UMImage image = new UMImage(mContext, shareDynamic.getPicture());//网络图片
            UMWeb thumb = new UMWeb(shareDynamic.getShare_url(), shareDynamic.getTitle(), shareDynamic.getContent(), image);
            // The platform is left unset until the user picks one in the dialog. The chosen
            // platform is then set and the share goes through ShareOrAuthManager.
            final ShareAction shareAction = new ShareAction(this)
                    .withText(shareDynamic.getContent())
                    .withMedia(thumb);
            new ShareDialogUtils(this, ShareDialogUtils.DEFAULT_SHARE_PLATFORMS)
                    .setTitleText("分享到")
                    .setTitleColor(mContext.getResources().getColor(R.color.color999999))
                    .setShareClickCallback(new ShareClickCallback() {
                        @Override
                        public void onClickShare(SHARE_MEDIA share_media) {
                            shareAction.setPlatform(share_media);
                            ShareOrAuthManager.getInstance().share(BabyDynamicDetailActivity.this, shareAction);
                        }
                    })
                    .showShare();

        }
    }

    @Override
    public void onBabyDynamicDetail(BabyDynamic data) {
        if (data != null) {
            // The first item to arrive runs the full setViewsValue so the menu gets built. Later
            // arrivals only redraw. Null results are ignored.
            if (mData == null) {
                mData = data;
                setViewsValue();
            } else {
                // The fetched copy takes its type and category from the item already shown, so
                // setValue's type switch and toEdit's category test keep the values the screen
                // started with.
                data.setType(mData.getType());
                data.setCategory(mData.getCategory());
                mData = data;
                setValue();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on so the share manager can handle results returned from
        // share platforms.
        ShareOrAuthManager.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        // Commands 147, 148, 150 and 151 refetch the item. Commands 149 and 152 close the screen.
        // Any other command is ignored here.
        switch (events.cmd) {
            case 147:
            case 148:
            case 150:
            case 151:
                refresh();
                break;
            case 149:
            case 152:
                finish();
                break;
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        // A height under 10 is treated as the keyboard closing, which clears the reply tip text.
        if (height < 10) {
            mTipTv.setText("");
        }
    }

}
