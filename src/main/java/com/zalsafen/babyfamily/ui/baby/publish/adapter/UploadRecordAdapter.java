/*
 * Renders the upload record timeline: each BabyDynamic becomes a row with a date, an info line
 * from getBorn, an upload success or failure label, and an expandable text block. Growth records
 * show height, weight, head circumference and an explanation; other entries show an optional event
 * badge and then a video cover (type 2) or a picture grid (type 1). Tapping the cover opens
 * VideoPreviewActivity with the first media bean. Tapping a grid cell builds PicRectInfo entries
 * through setPicRectInfo and computeBoundsBackward and starts the GPreviewBuilder image preview at
 * that cell. The ViewHolder subclass looks up, once per row view, the views that every bind
 * touches.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.lib.widget.ExpandableTextView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicRectInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.publish.activity.preview.VideoPreviewActivity;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.TableImageLayout;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class UploadRecordAdapter extends BaseQuickAdapter<BabyDynamic, UploadRecordAdapter.ViewHolder> {

    public UploadRecordAdapter(Context context) {
        super(R.layout.item_upload_record_list);
    }

    @Override
    protected void convert(final ViewHolder helper, final BabyDynamic item) {
        final int position = helper.getAdapterPosition();

        // The top connector line is hidden on row 0 so the timeline starts at the first entry; the
        // label reads 上传成功 on success and 上传失败 otherwise.
        helper.setVisible(R.id.item_top_line_iv, position != 0)
                .setText(R.id.item_date_tv, item.getTime())
                .setText(R.id.item_info_count_tv, item.getBorn())
                .setText(R.id.item_upload_date_tv, item.isUpload_success() ? "上传成功" : "上传失败");


        // The circle and the date header show only for entries whose show_time_line flag is set.
        if (item.isShow_time_line()) {
            helper.getView(R.id.item_top_circle_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_date_ll).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.item_top_circle_iv).setVisibility(View.GONE);
            helper.getView(R.id.item_date_ll).setVisibility(View.GONE);
        }

        // The text view is hidden when the content is empty; setText still runs and gets the row
        // position as its second argument.
        helper.getView(R.id.item_title_tv).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        helper.mExpandableTextView.setText(item.getContent(), position);


        // The growth panel and the relation panel never show together; each branch sets both.
        if (item.isGrowthRecord()) {
            helper.mGrowthRecordLl.setVisibility(View.VISIBLE);
            helper.mRelationLl.setVisibility(View.GONE);
            helper.setText(R.id.item_height_tv, item.getHeight())
                    .setText(R.id.item_weight_tv, item.getWeight())
                    .setText(R.id.item_head_circum_tv, item.getHead_circum())
                    .setText(R.id.item_growth_des_tv, item.getExplain());
        } else {
            helper.mGrowthRecordLl.setVisibility(View.GONE);
            helper.mRelationLl.setVisibility(View.VISIBLE);

            // The badge is hidden explicitly in the other branch so a recycled row drops an
            // earlier entry's badge.
            if (item.isEvent()) { // 重要事件则显示成长事件
                GlideUtils.loadCircleImage(mContext, item.getEvent_icon(), (ImageView) helper.getView(R.id.item_type_icon_iv));
                helper.setText(R.id.item_type_des_tv, item.getEvent_name())
                        .setVisible(R.id.item_type_ll, true);
            } else {
                helper.getView(R.id.item_type_ll).setVisibility(View.GONE);
            }

            // 隐藏所有的
            helper.mTableImageLayout.setVisibility(View.GONE);
            helper.mItemVideoRl.setVisibility(View.GONE);
            switch (item.getType()) {
                case 2:
                    // 视频
                    helper.mItemVideoRl.setVisibility(View.VISIBLE);
                    String coverPath;
                    // A video whose URL starts with "http" shows its cover; otherwise, including
                    // an empty URL, the local path is used.
                    if (!TextUtils.isEmpty(item.getPicture().get(0).getUrl()) && item.getPicture().get(0).getUrl().startsWith("http")) {
                        coverPath = item.getPicture().get(0).getCover();
                    } else {
                        coverPath = item.getPicture().get(0).getLocalPicPath();
                    }
                    GlideUtils.loadImage(mContext, coverPath, (ImageView) helper.getView(R.id.item_video_thumb_iv));

                    helper.getView(R.id.item_video_thumb_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean is read at click time from the bound item; putSerializable
                            // needs MediaBean to be Serializable.
                            final MediaBean bean = item.getPicture().get(0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_bean", bean);
                            ActivityUtils.launchActivity(mContext, VideoPreviewActivity.class, bundle);
                        }
                    });
                    break;
                case 1:
                    // 图片
                    helper.mTableImageLayout.setVisibility(View.VISIBLE);
                    int size = item.getPicture() == null ? 0 : item.getPicture().size();
                    final List<String> imgs = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        String picPath;
                        // Each path follows the rule used for video: an http URL wins, otherwise
                        // the local path, e.g. an empty URL falls back to the local file.
                        if (!TextUtils.isEmpty(item.getPicture().get(i).getUrl()) && item.getPicture().get(i).getUrl().startsWith("http")) {
                            picPath = item.getPicture().get(i).getUrl();
                        } else {
                            picPath = item.getPicture().get(i).getLocalPicPath();
                        }
                        imgs.add(picPath);
                    }
                    helper.mTableImageLayout.bindData(imgs);
                    helper.mTableImageLayout.setOnItemClickListener(new TableImageLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String itemData, Object data) {
                            setPicRectInfo(position, view, imgs);
                        }
                    });
                    break;
            }

        }
    }

    /**
     * Builds one PicRectInfo per path, each with the screen bounds of the tapped cell, then opens
     * the preview at the tapped index with a numeric indicator; the cast needs mContext to be an
     * Activity.
     */
    private void setPicRectInfo(int position, View view, List<String> imgs) {
        List<PicRectInfo> gPreviewInfoList = new ArrayList<PicRectInfo>();
        for (int i = 0; i < imgs.size(); i++) {
            PicRectInfo info = new PicRectInfo(imgs.get(i));
            computeBoundsBackward(info, view);
            gPreviewInfoList.add(info);
        }
        GPreviewBuilder.from((Activity) mContext)
                .setData(gPreviewInfoList)
                .setCurrentIndex(position)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }

    private void computeBoundsBackward(PicRectInfo gPreviewInfo, View view) {
        // When view is null the Rect stays empty, all four edges 0, and is still stored.
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        gPreviewInfo.setBounds(rect);
    }

    /**
     * Finds the row's views once per row view instead of on every bind, and caps the picture grid
     * at 9 cells through setMax.
     */
    class ViewHolder extends BaseViewHolder {
        private ImageView mTopLine;
        private com.lib.widget.ExpandableTextView mExpandableTextView;
        private LinearLayout mGrowthRecordLl;
        private LinearLayout mRelationLl;
        private TableImageLayout mTableImageLayout;
        private RelativeLayout mItemVideoRl;

        public ViewHolder(View view) {
            super(view);
            mExpandableTextView = (com.lib.widget.ExpandableTextView) view.findViewById(R.id.item_title_tv);
            mGrowthRecordLl = view.findViewById(R.id.item_growth_record_ll);
            mRelationLl = view.findViewById(R.id.item_relation_ll);
            mTopLine = view.findViewById(R.id.item_top_line_iv);
            mTableImageLayout = view.findViewById(R.id.item_image_table_ll);
            mItemVideoRl = view.findViewById(R.id.item_video_rl);
            mTableImageLayout.setMax(9);
        }
    }


}
