/*
 * Binds each BabyAlbumBean to one row of item_baby_album_list, showing a video marker, the title
 * with an optional subtitle, the remark and a rounded cover image. Tapping a row opens
 * AlbumListActivity with the album's title and tag, plus formResetCover when it is positive. The
 * adapter also feeds the sticky-header decoration: rows whose time strings have the same hash code
 * share one header, and that header shows the time text. Positions from the sticky-header library
 * include the adapter's header layouts, so both header methods subtract getHeaderLayoutCount()
 * before looking up an item.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.BabyAlbumBean;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class AlbumListAdapter  extends BaseQuickAdapter<BabyAlbumBean, BaseViewHolder> implements StickyRecyclerHeadersAdapter {
    public AlbumListAdapter(Context context) {
        // The context argument is not stored; image loading and navigation use the base adapter's
        // mContext, and formResetCover keeps its default of 0.
        super(R.layout.item_baby_album_list);
    }
    public AlbumListAdapter(Context context,int formResetCover) {
        super(R.layout.item_baby_album_list);
        this.formResetCover=formResetCover;
    }

    /**
     * Forwarded as "key_int" only when greater than zero, so 0 (the default from the one-argument
     * constructor) or a negative value sends no such extra.
     */
    public int formResetCover;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final BabyAlbumBean item) {
        // The subtitle is joined with two spaces only when it is non-empty; for example, title
        // "Spring" and subtitle "Park" give "Spring  Park", while an empty or null subtitle gives
        // just "Spring".
        baseViewHolder
                .setVisible(R.id.album_video_type_iv,item.isVideo())
                .setText(R.id.album_title_tv,item.getTitle()+(TextUtils.isEmpty(item.getSub_title())?"" : "  "+item.getSub_title()))
                .setText(R.id.album_des_tv,item.getRemark());
        GlideUtils.loadRoundImage(mContext,
                item.getCover(),
                (ImageView) baseViewHolder.getView(R.id.album_icon_iv),4);
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the album it shows now, not the one it showed before.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("key_string",item.getTitle());
                        bundle.putString("key_string_ii",item.getTag());
                        if (formResetCover>0){
                            bundle.putInt("key_int",formResetCover);
                        }
                        ActivityUtils.launchActivity(mContext,AlbumListActivity.class,bundle);
                    }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Positions inside the adapter's header layouts have no album item, so they get -1 instead
        // of an id derived from a time string.
        if(position < getHeaderLayoutCount()){
            return -1;
        }
        // Example: with one header layout, position 3 maps to item 2. Items whose getTime()
        // strings are equal get equal ids and are grouped under one header, and a null bean gives
        // 0.
        BabyAlbumBean bean = getItem(position - getHeaderLayoutCount());
        return bean != null? bean.getTime().hashCode() : 0;//这里的bean为自定义bean 用来判断是否更换
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout params declared on the XML root are not applied to
        // the header view.
        View view = View.inflate(mContext, R.layout.item_album_head_layout, null);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };

        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same offset as getHeaderId so the header text matches the items it groups; a
        // null bean leaves the text empty.
        BabyAlbumBean bean = getItem(position - getHeaderLayoutCount());
        TextView vaccine_name_tv = holder.itemView.findViewById(R.id.vaccine_name_tv);
        vaccine_name_tv.setText(bean == null ? "" : bean.getTime());
    }
}
