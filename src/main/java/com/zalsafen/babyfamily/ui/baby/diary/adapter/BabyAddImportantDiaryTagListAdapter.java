/*
 * Lists diary tags. Position 0 is always a fixed custom entry, and the rows after it show tag
 * names and icons, with the tag chosen through setSelectedTag highlighted. getItemViewType marks
 * position 0 as TYPE_HEADER, so getConvertViewRsId inflates the header layout there. bindData then
 * draws that row with fixed title text and the add-photo icon instead of the tag's own data.
 */
package com.zalsafen.babyfamily.ui.baby.diary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class BabyAddImportantDiaryTagListAdapter extends BaseRecyclerViewAdapter<DiaryTag> {
    /**
     * The selected tag is matched against each row by label name, not by identity. Null means no
     * row is highlighted.
     */
    private DiaryTag mTag;

    public static final int TYPE_HEADER = 10;

    public BabyAddImportantDiaryTagListAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectedTag(DiaryTag mTag) {
        this.mTag = mTag;

        // Rebinds every row, because both the previously selected row and the newly selected one
        // need new colors and icons.
        notifyDataSetChanged();
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<DiaryTag>(itemView) {
            @Override
            public void bindData(final DiaryTag tag, final int position, Object... payloads) {
                // Position 0 ignores the tag bound to it, so the first item in the data list is
                // never shown as a tag.
                if(position == 0) {
                    setText(R.id.item_title_tv, "自定义").setImageResource(R.id.item_icon_iv, R.drawable.ic_baby_diary_add_photo);
                }else {
                    setText(R.id.item_title_tv, tag.getLabel_name());

                    if(null != mTag  && mTag.getLabel_name().equals(tag.getLabel_name())) {
                        // Uses the plain label icon when the tag has no selected icon.
                        String iconUrl = TextUtils.isEmpty(tag.getSelect_icon()) ? tag.getLabel_icon() : tag.getSelect_icon();
                        setTextColor(R.id.item_title_tv, mContext.getResources().getColor(R.color.color_FF5A5F));

                        GlideUtils.loadCircleImage(mContext, iconUrl, (ImageView) findViewById(R.id.item_icon_iv));
                    }else {
                        setTextColor(R.id.item_title_tv, mContext.getResources().getColor(R.color.color999999));
                        GlideUtils.loadCircleImage(mContext, tag.getLabel_icon(), (ImageView) findViewById(R.id.item_icon_iv));
                    }
                }

                // A click reports the bound tag and its position even for the header, so the
                // listener receives position 0 for the custom entry.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onItemClickListener) {
                            onItemClickListener.click(tag, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return TYPE_HEADER;
        }

        // Every position after 0 uses the base class view type, which getConvertViewRsId maps to
        // the tag row layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        if(viewType == TYPE_HEADER) {
            return R.layout.item_add_important_diary_add_tag;
        }else {
            return R.layout.item_add_important_diary_tag_list;
        }
    }
}
