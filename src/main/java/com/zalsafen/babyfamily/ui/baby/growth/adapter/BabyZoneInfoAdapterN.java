/*
 * Lists media groups as timeline rows, followed by one footer row. Each LocalMedia carries its
 * group through getClassify. The footer sits at the position equal to the data size and uses view
 * type 22 and its own layout; tapping it opens the multi-image gallery picker. A group row shows
 * the group's paths in a TableImageLayout. Tapping its description or a thumbnail copies the group
 * into the static TRANSFORM_PICS and launches a display or preview activity with indexes in a
 * Bundle. The launched screen therefore sees whichever group was tapped last.
 */
package com.zalsafen.babyfamily.ui.baby.growth.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.album.activity.CanPreMediaDetailActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.DisplayPicActivity;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.widget.TableImageLayout;

import java.util.ArrayList;
import java.util.List;

public class BabyZoneInfoAdapterN extends BaseRecyclerViewAdapter<LocalMedia> {

    private String[] image1 = {
            "http://img4.imgtn.bdimg.com/it/u=2206068792,3450377156&fm=11&gp=0.jpg",
            "http://img3.imgtn.bdimg.com/it/u=1287233888,412117303&fm=11&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=2873198228,2560875093&fm=11&gp=0.jpg",

            "http://img0.imgtn.bdimg.com/it/u=214131289,767220785&fm=11&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2411487309,1470103477&fm=11&gp=0.jpg",
            "http://img2.imgtn.bdimg.com/it/u=1280711624,3003206694&fm=11&gp=0.jpg",

            "http://img1.imgtn.bdimg.com/it/u=1067284802,1880603903&fm=11&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=2038337833,2849207518&fm=11&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2103842940,2882680076&fm=11&gp=0.jpg",

            "http://img4.imgtn.bdimg.com/it/u=2731678327,1390211871&fm=11&gp=0.jpg",
            "http://img0.imgtn.bdimg.com/it/u=19250368,2967634598&fm=11&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=334465679,1909367807&fm=11&gp=0.jpg"
    };

    /**
     * This list hands the media to the launched activities outside the Bundle. It is static and
     * cleared before each refill, so only one group is held at a time.
     */
    public static List<LocalMedia> TRANSFORM_PICS = new ArrayList<>();
    /**
     * The gallery helper is given this FragmentActivity, while activities are launched from
     * mContext.
     */
    FragmentActivity activity;
    public BabyZoneInfoAdapterN(Context context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }


    /**
     * This is passed to the gallery picker as the last numeric limit when the footer is tapped.
     */
    private static final int MAX = 999;

    @Override
    public int getItemCount() {
        // The extra item is the footer. With 3 groups the count is 4.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 with 3 groups equals the data size, so it gets type 22. Positions 0 to 2 keep
        // the base type.
        if (position == getDataList().size()) return 22;
        return super.getItemViewType(position);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return viewType == 22 ? R.layout.item_edit_pic_footer : R.layout.item_home_baby_list2;
    }

    class ViewHolder extends AbsViewHolder<LocalMedia> {

        /**
         * One holder class serves both layouts, so the stored view type is what tells bindData
         * which one it holds.
         */
        public int vieyType;
        private LinearLayout mLineLl;
        private ImageView mItemTopLineIv;
        private ImageView mItemTopCircleIv;
        private LinearLayout mItemDateLl;
        private TextView mItemDateTv;
        private TextView mItemInfoCountTv;
        private TextView mDescTv;
        private ImageView mArrowsFunc;
        private TableImageLayout mItemImageTableLl;

        @Override
        public <V extends View> V findViewById(int viewId) {
            // Lookups are scoped to this row's itemView.
            return itemView.findViewById(viewId);
        }

        public ViewHolder(View itemView, int vieyType) {
            super(itemView);
            this.vieyType = vieyType;
            this.mLineLl = findViewById(R.id.line_ll);
            this.mItemTopLineIv = findViewById(R.id.item_top_line_iv);
            this.mItemTopCircleIv = findViewById(R.id.item_top_circle_iv);
            this.mItemDateLl = findViewById(R.id.item_date_ll);
            this.mItemDateTv = findViewById(R.id.item_date_tv);
            this.mItemInfoCountTv = findViewById(R.id.item_info_count_tv);
            this.mDescTv = findViewById(R.id.desc_tv);
            this.mArrowsFunc = findViewById(R.id.arrows_func);
            this.mItemImageTableLl = findViewById(R.id.item_image_table_ll);
        }

        @Override
        public void bindData(final LocalMedia media, int pos, Object... payloads) {
            // Group rows bind and return early. Only the footer reaches the picker listener set up
            // below.
            if (vieyType != 22) {
                mDescTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TRANSFORM_PICS.clear();
                        TRANSFORM_PICS.addAll(media.getClassify());
                        System.out.println("-----------分组长度是---------->>" + media.getClassify().size());
                        Bundle bundle = new Bundle();
                        // key_int here carries the adapter position of the row. openPreview
                        // instead passes the index of the tapped thumbnail.
                        bundle.putInt("key_int", pos);
                        ActivityUtils.launchActivity(mContext, DisplayPicActivity.class, bundle);
                    }
                });
                // The first row hides its top line image and every later row shows it. The state
                // is set both ways because holders are recycled.
                if (pos==0) setViewVisible(R.id.item_top_line_iv, View.INVISIBLE);
                else setViewVisible(R.id.item_top_line_iv, View.VISIBLE);
                // Paths are collected in getClassify order. Thumbnail index i therefore matches
                // TRANSFORM_PICS index i when openPreview refills the list from the same group.
                List<String> result = new ArrayList<>();
                for (int index = 0; index < media.getClassify().size(); index++)
                    result.add(media.getClassify().get(index).getPath());
                // The cap of 6 is set before the paths are bound.
                mItemImageTableLl.setMax(6);
                mItemImageTableLl.bindData(result);
                System.out.println("------>>" + result.size());
                mItemImageTableLl.setOnItemClickListener(new TableImageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index, String value, Object object) {
                        openPreview(media, index);
                    }
                });
                switch (pos) {
                    case 0:
                        break;

                    default:
                        break;
                }
                return;
            }
            mDescTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择图片
                    GalleryHelper.openGalleryMultiImage(activity, PictureMimeType.ofAll(), false, 2, MAX, false);
                }
            });
        }

        /**
         * A tap on the third of five thumbnails gives key_int 2 and key_int1 5, with show type 2.
         * The list is refilled first, so the size sent matches the list the preview reads.
         */
        private void openPreview(LocalMedia media, int pos) {
            TRANSFORM_PICS.clear();
            TRANSFORM_PICS.addAll(media.getClassify());
            Bundle bundle = new Bundle();
            bundle.putInt("key_int", pos);
            bundle.putInt("key_int1", TRANSFORM_PICS.size());
            bundle.putInt("key_show_type", 2);
            ActivityUtils.launchActivity(mContext, CanPreMediaDetailActivity.class, bundle);
        }
    }

}
