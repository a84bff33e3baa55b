/*
 * Renders each baby dynamic as a timeline card: a date and author header, an optional location,
 * expandable text, either a growth-record block or an event tag with a picture grid or video, and
 * a likes-and-replies section. convert sets every variable view on each bind, so recycled cards do
 * not keep an earlier item's state. Tapping the card opens the detail screen, and tapping the
 * image grid opens a full-screen preview through setPicRectInfo. The comment actions open
 * AddCommentDialog, and sending or deleting a comment is handed to the OnCommentCallback from
 * setCommentCallback. The ViewHolder caches the views and stops the two nested lists from
 * scrolling.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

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
import android.widget.TextView;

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
import com.zalsafen.babyfamily.ui.baby.dialog.AddCommentDialog;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDynamicDetailActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.preview.VideoPreviewActivity;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnCommentCallback;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.TableImageLayout;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class BabyZoneInfoAdapter extends BaseQuickAdapter<BabyDynamic, BabyZoneInfoAdapter.ViewHolder> {

    public BabyZoneInfoAdapter(Context context) {
        super(R.layout.item_home_baby_list);
    }

    @Override
    protected void convert(final ViewHolder helper, final BabyDynamic item) {
        // The top connector line is hidden only on the first card (position 0). The private marker
        // shows whenever the see type is not SEE_TYPE_ALL. The count line joins born and the
        // total; for example, "1y" and 5 give "1y,共有5条记录".
        int position = helper.getAdapterPosition();
        helper.setVisible(R.id.item_top_line_iv, position != 0)
                .setVisible(R.id.item_timeline_secret, item.getSee_type() != BabyDynamic.SEE_TYPE_ALL)
                .setText(R.id.item_date_tv, item.getTime())
                .setText(R.id.item_upload_date_tv, item.getAuthor())
                .setText(R.id.item_position_tv, item.getPosition())
                .setText(R.id.item_info_count_tv, item.getBorn() + ",共有" + item.getRecord_total() + "条记录");
        TextView mPositionTv = helper.getView(R.id.item_position_tv);
        // A null or empty location hides the field entirely instead of leaving a blank gap.
        mPositionTv.setVisibility(TextUtils.isEmpty(item.getPosition()) ? View.GONE : View.VISIBLE);
        // The detail screen receives the whole item under key_bean and its category under key_int.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("key_bean", item);
                mBundle.putInt("key_int", item.getCategory());
                ActivityUtils.launchActivity(mContext, BabyDynamicDetailActivity.class, mBundle);
            }
        });

        // This button is routed to the quick adapter's child-click listener, so the host decides
        // what it does. The position is read at tap time, not at bind time, so it stays correct
        // after rows move.
        helper.getView(R.id.item_sns_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null){
                    getOnItemChildClickListener().onItemChildClick(BabyZoneInfoAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.item_add_comment_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInputBox(item);
            }
        });

        // The timeline circle and the date block are shown or hidden together, driven only by
        // isShow_time_line.
        if (item.isShow_time_line()) {
            helper.getView(R.id.item_top_circle_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_date_ll).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_top_circle_iv).setVisibility(View.GONE);
            helper.getView(R.id.item_date_ll).setVisibility(View.GONE);
        }

        // item_title_tv is the same view as mExpandableTextView, so empty content hides the text
        // view set just below.
        helper.getView(R.id.item_title_tv).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        helper.mExpandableTextView.setText(item.getContent(), position);
        // The like and reply adapters are rebuilt on every bind. With no comment data both are
        // cleared, so a recycled card cannot show another item's likes or replies.
        if (item.getComment() != null) {
            helper.mThumbsUpRv.setAdapter(new ThumbsUpAdapter(mContext, item.getComment().getThumbs_up()));
            ReplyAdapter replyAdapter = new ReplyAdapter(mContext, item.getComment().getReply());
            replyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void click(BaseBean bean, int position) {
                    // Tapping your own reply asks the callback to delete it by comment id. Tapping
                    // anyone else's reply opens the input box as an answer to that reply.
                    CommentReply commentReply = (CommentReply) bean;
                    if (commentReply.isSelf()) {
                        if (mCommentCallback != null) {
                            mCommentCallback.onDelComment(item, commentReply.getComment_id());
                        }
                    } else {
                        showCommentInputBox(item, commentReply);
                    }
                }

                @Override
                public void click(String img, int position) {

                }
            });
            helper.mCommentRv.setAdapter(replyAdapter);

            // The add-comment entry shows only when at least one like or one reply exists. For
            // example, 0 likes and 2 replies shows it, while null or empty lists on both sides
            // hide it.
            if ((item.getComment().getThumbs_up() != null && item.getComment().getThumbs_up().size() > 0)
                    || (item.getComment().getReply() != null && item.getComment().getReply().size() > 0)) {
                helper.getView(R.id.item_add_comment_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_add_comment_tv).setVisibility(View.GONE);
            }
        } else {
            helper.mThumbsUpRv.setAdapter(null);
            helper.mCommentRv.setAdapter(null);
            helper.getView(R.id.item_add_comment_tv).setVisibility(View.GONE);
        }

        // A growth record shows only the measurement block, with each value appended to its label
        // as returned. Every other dynamic shows the relation area instead.
        if (item.isGrowthRecord()) {
            helper.mGrowthRecordLl.setVisibility(View.VISIBLE);
            helper.mRelationLl.setVisibility(View.GONE);
            String heightStr = "身高：" + item.getHeight();
            String weightStr = "体重：" + item.getWeight();
            String headCircumStr = "头围：" + item.getHead_circum();

            helper.setText(R.id.item_height_tv, heightStr)
                    .setText(R.id.item_weight_tv, weightStr)
                    .setText(R.id.item_head_circum_tv, headCircumStr)
                    .setText(R.id.item_growth_des_tv, item.getExplain());
        } else {
            helper.mGrowthRecordLl.setVisibility(View.GONE);
            helper.mRelationLl.setVisibility(View.VISIBLE);

            //事件标签
            if (item.isEvent()) {
                String eventName = item.getEvent_name();
                GlideUtils.loadCircleImage(mContext, item.getEvent_icon(), (ImageView) helper.getView(R.id.item_type_icon_iv));
                // A first-time event gets a prefix before its name; for example, an event name X
                // becomes "第一次X".
                helper.setText(R.id.item_type_des_tv, item.isFirst() ? "第一次" + eventName : eventName)
                        .setVisible(R.id.item_type_ll, true);
            } else {
                helper.getView(R.id.item_type_ll).setVisibility(View.GONE);
            }

            // Both media containers are reset first, so only the one matching type 1 (pictures) or
            // type 2 (video) reappears. Any other type shows neither.
            helper.mTableImageLayout.setVisibility(View.GONE);
            helper.mItemVideoRl.setVisibility(View.GONE);
            switch (item.getType()) {
                case 1:
                    helper.mTableImageLayout.setVisibility(View.VISIBLE);

                    // A null picture list counts as empty and gives an empty grid. Each entry is
                    // cast to MediaBean, and only its url is kept.
                    final int size = item.getPicture() == null ? 0 : item.getPicture().size();
                    final List<String> imgs = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        MediaBean mediaBean = (MediaBean) item.getPicture().get(i);
                        imgs.add(mediaBean.getUrl());
                    }
                    helper.mTableImageLayout.bindData(imgs);
                    helper.mTableImageLayout.setOnItemClickListener(new TableImageLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String url, Object t) {
                            // The tapped cell's index becomes the preview's starting page, and its
                            // view supplies the bounds for every entry.
                            setPicRectInfo(position, view, imgs);
                        }
                    });
                    break;
                case 2:
                    // The video container is made visible before the first picture is read. If the
                    // list is null or empty, the exception is caught and the container is hidden
                    // again.
                    try {
                        helper.mItemVideoRl.setVisibility(View.VISIBLE);
                        MediaBean mediaBean = (MediaBean) item.getPicture().get(0);

                        GlideUtils.loadImage(mContext, mediaBean.getCover(), (ImageView) helper.getView(R.id.item_video_thumb_iv));
                        helper.getView(R.id.item_video_thumb_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first picture is read again at tap time rather than captured
                                // from the bind, and its MediaBean is passed whole to the preview
                                // screen.
                                MediaBean mediaBean = (MediaBean) item.getPicture().get(0);
                                Bundle _Bundle = new Bundle();
                                _Bundle.putSerializable("key_bean", mediaBean);
                                ActivityUtils.launchActivity(mContext, VideoPreviewActivity.class, _Bundle);
                            }
                        });
                    } catch (Exception e) {
                        helper.mItemVideoRl.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds one PicRectInfo per url in list order and gives each the bounds of the tapped view.
     * It then starts the preview at currIndex with a number indicator. mContext must be an
     * Activity, or the cast throws.
     */
    private void setPicRectInfo(int currIndex, View view, List<String> imgs) {
        List<PicRectInfo> picRectInfos = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            PicRectInfo info = new PicRectInfo(imgs.get(i));
            computeBoundsBackward(info, view);
            picRectInfos.add(info);
        }
        GPreviewBuilder.from((Activity) mContext)
                .setData(picRectInfos)
                .setCurrentIndex(currIndex)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * The bounds are the view's visible area in screen coordinates. When view is null, the Rect
     * stays at its default of all zeros.
     */
    private void computeBoundsBackward(PicRectInfo info, View view) {
        //获取每个图片view在屏幕中的位置
        Rect rect = new Rect();

        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        info.setBounds(rect);
    }

    /**
     * Looks up the card's views once per holder, so convert does not search for them on every
     * bind.
     */
    class ViewHolder extends BaseViewHolder {
        private ExpandableTextView mExpandableTextView;
        private LinearLayout mGrowthRecordLl;
        private LinearLayout mRelationLl;
        private ImageView mTopLine;

        private TableImageLayout mTableImageLayout;
        private RelativeLayout mItemVideoRl;

        private RecyclerView mThumbsUpRv;
        private RecyclerView mCommentRv;

        public ViewHolder(View view) {
            super(view);

            mExpandableTextView = view.findViewById(R.id.item_title_tv);
            mGrowthRecordLl = view.findViewById(R.id.item_growth_record_ll);
            mRelationLl = view.findViewById(R.id.item_relation_ll);
            mTopLine = view.findViewById(R.id.item_top_line_iv);
            mTableImageLayout = view.findViewById(R.id.item_image_table_ll);
            mItemVideoRl = view.findViewById(R.id.item_video_rl);

            mThumbsUpRv = view.findViewById(R.id.item_thumbs_up_rv);
            mCommentRv = view.findViewById(R.id.item_comment_rv);

            // Both nested lists lose touch-mode focus, and their layout managers refuse scrolling
            // in either direction. They therefore lay out every row inside the card, and scroll
            // gestures go to the outer list.
            mThumbsUpRv.setFocusableInTouchMode(false);
            mThumbsUpRv.requestFocus();

            mCommentRv.setFocusableInTouchMode(false);
            mCommentRv.requestFocus();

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

    /**
     * May stay null. Every use checks for null first, so comments and deletions are simply not
     * forwarded until a callback is set.
     */
    private OnCommentCallback mCommentCallback;

    public void setCommentCallback(OnCommentCallback callback) {
        mCommentCallback = callback;
    }

    private void showCommentInputBox(BabyDynamic babyDynamic) {
        showCommentInputBox(babyDynamic, null);
    }

    /**
     * A null commentReply means a top-level comment, sent with an empty reply id. Otherwise the
     * reply's comment_id is passed so the new comment answers it. mContext must be an Activity for
     * the dialog cast.
     */
    private void showCommentInputBox(final BabyDynamic babyDynamic, final CommentReply commentReply) {
        AddCommentDialog.show((Activity) mContext, commentReply, new AddCommentDialog.OnSendCommentLister() {
            @Override
            public void onSendComment(String content) {
                if (mCommentCallback != null) {
                    mCommentCallback.onComment(babyDynamic, content, commentReply == null ? "" : commentReply.getComment_id());
                }
            }
        });
    }

    /**
     * A dynamic of CATEGORY_TYPE_DYNAMIC opens the publish screen with the item itself. Any other
     * category is wrapped in a GrowthRecord and opens the growth-record editor, both under
     * key_bean.
     */
    private void toEdit(BabyDynamic babyDynamic) {
        if (babyDynamic.getCategory() == BabyDynamic.CATEGORY_TYPE_DYNAMIC) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_bean", babyDynamic);
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, mBundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_bean", new GrowthRecord(babyDynamic));
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, mBundle);
        }
    }

}
