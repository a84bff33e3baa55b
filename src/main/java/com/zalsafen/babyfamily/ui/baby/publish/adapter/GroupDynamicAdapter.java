/*
 * Binds each BabyDynamic entry into a grouped list row with its time, its content text, a private
 * marker when the visibility type is not "all", an optional growth-event badge, and either one
 * video thumbnail or a grid of picture paths. Clicks on the video block or on any grid cell go to
 * the listener set through setOnGroupItemClickListener, along with the entry, its adapter position
 * and the clicked index. The listener is read at click time, so it can be set or replaced after
 * rows are bound.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnGroupItemClickListener;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.TableImageLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupDynamicAdapter extends BaseQuickAdapter<BabyDynamic, BaseViewHolder> {

    /**
     * Optional receiver of media clicks; while it is null, taps on the video block or the grid do
     * nothing.
     */
    private OnGroupItemClickListener mListener;

    public GroupDynamicAdapter() {
        super(R.layout.item_dynamic_group_list);
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        mListener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, BabyDynamic item) {
        // Captured once per bind and read later by the click callbacks; the two anonymous
        // listeners can only read it because it is final.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.item_time_tv, item.getTime())
                .setText(R.id.item_group_des_tv, item.getContent())
                .setVisible(R.id.item_timeline_secret, item.getSee_type() != BabyDynamic.SEE_TYPE_ALL);

        // The badge shows when the event name is not empty, and isFirst adds a prefix: an event
        // named X shows as "第一次X", otherwise as X.
        if (!TextUtils.isEmpty(item.getEvent_name())) { // 重要事件则显示成长事件
            String type_des = item.getEvent_name();
            GlideUtils.loadCircleImage(mContext, item.getEvent_icon(), (ImageView) helper.getView(R.id.item_type_icon_iv), R.drawable.event_default);
            helper.setText(R.id.item_type_des_tv, item.isFirst() ? "第一次" + type_des : type_des)
                    .setVisible(R.id.item_type_ll, true);
        } else {
            // Hidden explicitly because a recycled row may still show the previous entry's badge.
            helper.getView(R.id.item_type_ll).setVisibility(View.GONE);
        }
        TableImageLayout tableImageLayout = helper.getView(R.id.item_image_table_ll);
        // Video and grid never show together: each branch sets both visibilities, so a recycled
        // row cannot keep the other mode's view.
        if (item.isVideo()) {
            tableImageLayout.setVisibility(View.GONE);
            helper.getView(R.id.item_video_rl).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_video_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video row always reports index 0, since only the first media item is
                    // shown.
                    if (mListener != null)
                        mListener.onGroupItemClick(item, position, 0);
                }
            });

            // Only the first media item's local path is used as the thumbnail.
            MediaBean bean = item.getPicture().get(0);
            GlideUtils.loadImage(mContext, bean.getLocalPicPath(), (ImageView) helper.getView(R.id.item_video_thumb_iv));
        } else {
            tableImageLayout.setVisibility(View.VISIBLE);
            helper.getView(R.id.item_video_rl).setVisibility(View.GONE);
            // A null picture list yields an empty grid, e.g. size 0 binds an empty list.
            int size = item.getPicture() == null ? 0 : item.getPicture().size();
            List<String> imgs = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                imgs.add(item.getPicture().get(i).getLocalPicPath());
            }
            tableImageLayout.bindData(imgs);
            // Replaced on every bind so the callback always refers to the item and position bound
            // now.
            tableImageLayout.setOnItemClickListener(new TableImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index, String itemData, Object data) {
                    if (mListener != null)
                        mListener.onGroupItemClick(item, position, index);
                }
            });
        }
    }

}
