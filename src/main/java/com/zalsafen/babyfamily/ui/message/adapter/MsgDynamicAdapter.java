/*
 * Binds each MsgDynamic in a message feed to item_msg_baby_dynamic_list rows through
 * BaseQuickAdapter. convert fills the header, the expandable text and the like and reply lists. It
 * then shows either a growth-measurement block or a media area chosen by the item type: an image
 * grid whose taps open a numbered GPreview gallery, or a video cover that opens
 * VideoPreviewActivity. Tapping a reply opens AddCommentDialog, and the sent text goes to the
 * OnCommentCallback given to setCommentCallback. Taps on item_sns_btn go to the item-child click
 * listener.
 */
package com.zalsafen.babyfamily.ui.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.lib.widget.ExpandableTextView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicRectInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.bean.msg.MsgDynamic;
import com.zalsafen.babyfamily.ui.baby.dialog.AddCommentDialog;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.preview.VideoPreviewActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.ui.main.adapter.ReplyAdapter;
import com.zalsafen.babyfamily.ui.main.adapter.ThumbsUpAdapter;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.TableImageLayout;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The second type argument makes BaseQuickAdapter hand convert this file's ViewHolder, which holds
 * references to the nested lists and layouts.
 */
public class MsgDynamicAdapter extends BaseQuickAdapter<MsgDynamic, MsgDynamicAdapter.ViewHolder> {

    /**
     * Receives each comment sent from the reply dialog. While it is null, text sent from the
     * dialog is dropped.
     */
    private OnCommentCallback mCommentCallback;

    public MsgDynamicAdapter(Context context) {
        super(R.layout.item_msg_baby_dynamic_list);
    }

    /**
     * Can be set or replaced at any time, because the dialog callback reads the field when the
     * user sends, not when the row was bound.
     */
    public void setCommentCallback(OnCommentCallback commentCallback) {
        mCommentCallback = commentCallback;
    }

    @Override
    protected void convert(final ViewHolder helper, final MsgDynamic item) {
        // Captured at bind time and used only to key the expandable text.
        final int position = helper.getAdapterPosition();
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.item_icon_iv));
        helper.setText(R.id.item_upload_date_tv, item.getAuthor())
                .setText(R.id.item_author, item.getNickname())
                .setText(R.id.item_time_tv, item.getTime());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        helper.getView(R.id.item_sns_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    // The position is read again when the button is clicked rather than reusing
                    // the bind-time value, so it matches the row's current place after inserts or
                    // removals.
                    getOnItemChildClickListener().onItemChildClick(MsgDynamicAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });

        // R.id.item_title_tv is the same view as mExpandableTextView. A null or empty content
        // hides the text block, but the next line still gives it the value.
        helper.getView(R.id.item_title_tv).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        helper.mExpandableTextView.setText(item.getContent(), position);

        // Each bind that has a comment gives both lists fresh adapters. When getComment is null,
        // both lists are cleared.
        if (item.getComment() != null) {
            helper.mThumbsUpRv.setAdapter(new ThumbsUpAdapter(mContext, item.getComment().getThumbs_up()));
            ReplyAdapter replyAdapter = new ReplyAdapter(mContext, item.getComment().getReply());

            // A tapped reply row opens the comment dialog aimed at that reply. The cast holds only
            // if ReplyAdapter passes CommentReply beans to this listener.
            replyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void click(BaseBean bean, int position) {
                    CommentReply commentReply = (CommentReply) bean;
                    showCommentInputBox(item, commentReply);
                }

                @Override
                public void click(String type, int position) {

                }
            });

            helper.mCommentRv.setAdapter(replyAdapter);
        } else {
            helper.mThumbsUpRv.setAdapter(null);
            helper.mCommentRv.setAdapter(null);
        }

        // Growth records show the measurement block and hide the relation block, which holds the
        // event tag and the media. Each label gets its value appended, so a height of 75 gives
        // 身高：75 (height), and likewise for weight and head circumference.
        if (item.isGrowthRecord()) {
            helper.mGrowthRecordLl.setVisibility(View.VISIBLE);
            helper.mRelationLl.setVisibility(View.GONE);
            helper.setText(R.id.item_height_tv, "身高：" + item.getHeight())
                    .setText(R.id.item_weight_tv, "体重：" + item.getWeight())
                    .setText(R.id.item_head_circum_tv, "头围：" + item.getHead_circum())
                    .setText(R.id.item_growth_des_tv, item.getExplain());

        } else {
            helper.mGrowthRecordLl.setVisibility(View.GONE);
            helper.mRelationLl.setVisibility(View.VISIBLE);

            // Event items show a circular event icon and name in item_type_ll. Other items hide
            // that row, so a recycled holder drops the last item's tag.
            if (item.isEvent()) {
                GlideUtils.loadCircleImage(mContext, item.getEvent_icon(), (ImageView) helper.getView(R.id.item_type_icon_iv));
                helper.setText(R.id.item_type_des_tv, item.getEvent_name()).setVisible(R.id.item_type_ll, true);
            } else {
                helper.getView(R.id.item_type_ll).setVisibility(View.GONE);
            }

            //隐藏所有可能显示的控件
            helper.mTableImageLayout.setVisibility(View.GONE);
            // Both media areas start hidden on each bind because holders are reused. A type other
            // than 1 or 2 matches no case and leaves both hidden.
            helper.mItemVideoRl.setVisibility(View.GONE);

            switch (item.getType()) {
                case 1: {//图片
                    helper.mTableImageLayout.setVisibility(View.VISIBLE);
                    // A null picture list counts as zero images and gives an empty URL list. Three
                    // MediaBeans, for example, give three URLs in the same order.
                    final int len = item.getPicture() == null ? 0 : item.getPicture().size();
                    final List<String> imgs = new ArrayList<>(len);
                    for (int i = 0; i < len; i++) {
                        imgs.add(item.getPicture().get(i).getUrl());
                    }

                    helper.mTableImageLayout.bindData(imgs);
                    // The listener closes over this bind's imgs list, so a tap previews the URLs
                    // of the item most recently bound to this holder.
                    helper.mTableImageLayout.setOnItemClickListener(new TableImageLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos, String url, Object o) {
                            setPicRectInfo(pos, view, imgs);
                        }
                    });
                }

                break;
                case 2: {//视频
                    // A null or empty picture list throws at get(0) after the video area is made
                    // visible. The catch hides the area again.
                    try {
                        helper.mItemVideoRl.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(mContext, item.getPicture().get(0).getCover(), (ImageView) helper.getView(R.id.item_video_thumb_iv));
                        helper.getView(R.id.item_video_thumb_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cover and the tapped bean both come from the first
                                // MediaBean. The bean is read again at tap time and passed as a
                                // Serializable under key_bean.
                                MediaBean mediaBean = item.getPicture().get(0);
                                Bundle b = new Bundle();
                                b.putSerializable("key_bean", mediaBean);
                                ActivityUtils.launchActivity(mContext, VideoPreviewActivity.class, b);
                            }
                        });
                    } catch (Exception e) {
                        helper.mItemVideoRl.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                break;
            }
        }

    }

    /**
     * Builds one PicRectInfo per URL, each with the bounds of the tapped view, and starts the
     * GPreview gallery at the tapped index with a numeric indicator. Tapping the third of four
     * images, for example, gives four entries and index 2. mContext must be an Activity, or the
     * cast throws ClassCastException.
     */
    private void setPicRectInfo(int pos, View ponitView, List<String> list) {
        List<PicRectInfo> rectInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PicRectInfo rectInfo = new PicRectInfo(list.get(i));
            computeBoundsBackward(rectInfo, ponitView);
            rectInfoList.add(rectInfo);
        }

        GPreviewBuilder.from((Activity) mContext)
                .setData(rectInfoList)
                .setCurrentIndex(pos)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 设置图片的坐标信息
     *
     * @param rectInfo
     * @param itemView
     */
    private void computeBoundsBackward(PicRectInfo rectInfo, View itemView) {
        // getGlobalVisibleRect fills the rect with the view's visible area in global coordinates.
        // A null view leaves an empty 0,0,0,0 rect.
        Rect bounds = new Rect();
        if (itemView != null) {
            itemView.getGlobalVisibleRect(bounds);
        }

        rectInfo.setBounds(bounds);
    }

    private void showCommentInputBox(BabyDynamic babyDynamic) {
        showCommentInputBox(babyDynamic, null);
    }

    /**
     * 显示评论输入框
     */
    private void showCommentInputBox(final BabyDynamic babyDynamic, final CommentReply commentReply) {
        // Also needs an Activity context. A null reply sends an empty comment id, so the callback
        // gets "" for a comment on the dynamic itself and the reply's comment_id when answering a
        // reply.
        AddCommentDialog.show((Activity) mContext, new AddCommentDialog.OnSendCommentLister() {
            @Override
            public void onSendComment(String inputContent) {
                if (mCommentCallback != null) {
                    mCommentCallback.onComment(babyDynamic, inputContent, commentReply == null ? "" : commentReply.getComment_id());
                }
            }
        });
    }

    /**
     * 去编辑
     *
     * @param item
     */
    private void toEdit(BabyDynamic item) {

        if (item.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC) {//动态

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", item);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
        } else {//成长记录

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", new GrowthRecord(item));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, bundle);

        }
    }

    class ViewHolder extends BaseViewHolder {

        private LinearLayout mRelationLl;
        private LinearLayout mGrowthRecordLl;
        private TableImageLayout mTableImageLayout;
        private ExpandableTextView mExpandableTextView;
        private RecyclerView mThumbsUpRv;
        private RecyclerView mCommentRv;
        private RelativeLayout mItemVideoRl;

        public ViewHolder(View itemView) {
            super(itemView);
            mExpandableTextView = itemView.findViewById(R.id.item_title_tv);
            mGrowthRecordLl = itemView.findViewById(R.id.item_growth_record_ll);
            mRelationLl = itemView.findViewById(R.id.item_relation_ll);
            mTableImageLayout = itemView.findViewById(R.id.item_image_table_ll);
            mItemVideoRl = itemView.findViewById(R.id.item_video_rl);
            mThumbsUpRv = itemView.findViewById(R.id.item_thumbs_up_rv);
            mCommentRv = itemView.findViewById(R.id.item_comment_rv);
            mThumbsUpRv.setFocusableInTouchMode(false);
            mThumbsUpRv.requestFocus();
            mCommentRv.setFocusableInTouchMode(false);
            mCommentRv.requestFocus();

            mTableImageLayout.setMax(9);
            // The two inner lists get LinearLayoutManagers that refuse both scroll directions.
            // They therefore take no scroll gestures, and the outer list does all the scrolling.
            mThumbsUpRv.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            mCommentRv.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

        }

    }

}
