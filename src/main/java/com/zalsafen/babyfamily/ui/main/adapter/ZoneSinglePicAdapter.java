/*
 * Shows up to nine image URLs as full-width pictures in a RecyclerView, loading each with Glide
 * and setting the row's height from the image's aspect ratio. When an image finishes loading, the
 * callback computes the row size from the RecyclerView's measured width, stores it per URL in a
 * static map, and resizes the ImageView. A later bind of the same URL applies the stored size
 * before the load starts. setRecyclerView must be called before any image finishes loading,
 * because the load callback reads that view's width.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.log.LogUtils;
import com.zalsafen.babyfamily.R;

import java.util.HashMap;
import java.util.List;

public class ZoneSinglePicAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * Maps an image URL to the row size computed for it. The field is static and each constructor
     * replaces it with an empty map, so every instance uses the map from the latest construction.
     */
    private static HashMap<String,Rect> sCacheRectMap;

    public ZoneSinglePicAdapter(Context context) {
        super(context);
        sCacheRectMap = new HashMap<>();
    }

    /**
     * Its measured width sets every row's width. It is read only inside the Glide ready callback.
     */
    private RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void setData(List<String> datas) {
        super.setData(datas);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the visible rows at nine: a list of 12 URLs shows the first 9, and a list of 4
        // shows all 4.
        return itemCount >= 9 ? 9 : itemCount;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<String>(itemView) {
            @Override
            public void bindData(final String item, final int position, Object... datas) {
                // A null item skips the image load but still gets the click listener below.
                if (item != null) {
                    // Applies the stored size before loading, so a recycled row starts at its
                    // final size. The params are replaced when the width or the height differs.
                    if(sCacheRectMap.containsKey(item)){
                        Rect rect = sCacheRectMap.get(item);

                        ViewGroup.LayoutParams layoutParams = findViewById(R.id.item_pic_iv).getLayoutParams();
                        // Setting the params again asks for a new layout, so they are only
                        // reassigned when the size actually differs.
                        if(layoutParams.width != rect.width() || layoutParams.height != rect.height() ){
                            layoutParams.width = rect.width();
                            layoutParams.height = rect.height();
                            findViewById(R.id.item_pic_iv).setLayoutParams(layoutParams);
                        }
                    }
                    // The placeholder and the error image are the same default picture.
                    Glide.with(mContext).load(item)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_pic)
                                    .placeholder(R.drawable.ic_default_pic))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource,
                                                               Object model,
                                                               Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {//显示

                                    int width ;
                                    int height ;
                                    // Uses the drawable's intrinsic size, so any drawable type works.
                                    width =  resource.getIntrinsicWidth();
                                    height = resource.getIntrinsicHeight();
                                    LogUtils.e("width = " + width
                                            + "    " + "height = " + height);
                                    // Worked example: a 400x300 drawable in a list measured 1080
                                    // pixels wide gives 1080 * 300 / 400 = 810 pixels of height.
                                    // The integer division truncates any fraction.
                                    int layoutWidth = mRecyclerView.getMeasuredWidth();
                                    int layoutHeight = layoutWidth * height / width;
                                    Rect rect = new Rect();
                                    rect.top = 0 ;
                                    rect.bottom = layoutHeight;
                                    rect.left = 0;
                                    rect.right = layoutWidth;

                                    // The size is stored before the view is resized, so the next
                                    // bind of this URL starts at the final size.
                                    sCacheRectMap.put(item,rect);

                                    ViewGroup.LayoutParams layoutParams = findViewById(R.id.item_pic_iv).getLayoutParams();
                                    if(layoutParams.width != layoutWidth || layoutParams.height != layoutHeight ){
                                        layoutParams.width = layoutWidth;
                                        layoutParams.height = layoutHeight;
                                        findViewById(R.id.item_pic_iv).setLayoutParams(layoutParams);
                                    }
                                    // Returning false lets Glide go on and put the drawable into
                                    // the ImageView.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    // Returning false lets Glide show the error drawable as usual.
                                    return false;
                                }

                            })
                            .into( (ImageView) findViewById(R.id.item_pic_iv));
                }

                // The listener is replaced on every bind, so the item and position it captures
                // match the row's current data. It does nothing while no item click listener is
                // set.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.click(item, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        // This layout must contain item_pic_iv, which bindData looks up on every bind.
        return R.layout.item_baby_zone_single_pic;
    }
}
