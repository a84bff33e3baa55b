/*
 * Feeds a RecyclerView with a list of LocalMedia, inflating one item layout per row, loading each
 * item's path into its image with Glide and showing the check view only for items flagged isHead.
 * setData and setSelectImages both replace the backing list, but only setData triggers a redraw.
 * getItemCount and onBindViewHolder read that same list.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicPreAdapter extends RecyclerView.Adapter<PicPreAdapter.ViewHolder> {
    private List<LocalMedia> selectImages = new ArrayList<>();

    public List<LocalMedia> getSelectImages() {
        // Callers get an empty list instead of null, but the field itself is left unchanged.
        return selectImages == null ? new ArrayList<LocalMedia>()
                : selectImages;
    }

    public void setSelectImages(List<LocalMedia> selectImages) {
        this.selectImages = selectImages;
    }

    public PicPreAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<LocalMedia> selectImages) {
        // A null list is ignored, so the rows already shown stay as they are.
        if (selectImages == null) {
            return;
        }
        try {
            this.selectImages = selectImages;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public PicPreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pre_func_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Any failure while binding, such as a position past the end of the list, is printed,
            // and the remaining steps for that row are skipped.
            LocalMedia media = selectImages.get(position);
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(mContext).load(media.getPath()).apply(requestOptions).into(holder.mMediaPicPv);
            // INVISIBLE rather than GONE keeps the check view's space, so rows with and without it
            // keep the same layout.
            holder.mCheck.setVisibility(media.isHead ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return selectImages.size();
    }

    /**
     * Set by the constructor and used both to inflate rows and to start Glide loads while binding.
     */
    public Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mCheck;
        private ImageView mMediaPicPv;

        public ViewHolder(View itemView) {
            super(itemView);
            mMediaPicPv = itemView.findViewById(R.id.media_pic_pv);
            mCheck = itemView.findViewById(R.id.check);
        }
    }
}
