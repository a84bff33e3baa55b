/*
 * Shows reactions to a comment as rows, each with a nickname, the content and an icon. getImage
 * picks the icon from the reaction's emoji code on every bind.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentThumbsUp;

import java.util.List;

public class ThumbsUpAdapter extends BaseRecyclerViewAdapter<CommentThumbsUp> {

    public ThumbsUpAdapter(Context context) {
        super(context);


    }

    /**
     * A null list leaves the adapter empty.
     */
    public ThumbsUpAdapter(Context context, List<CommentThumbsUp> datas) {
        super(context);
        if (datas != null) {
            addData(datas);
        }
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_relation_thumbs_up;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new AbsViewHolder<CommentThumbsUp>(convertView) {
            @Override
            public void bindData(final CommentThumbsUp item, int position, final Object... payload) {
                // The nickname gets a trailing colon and space so it reads as a label before the
                // content.
                setText(R.id.baby_relation_thumbs_content_tv, item.getContent())
                        .setText(R.id.baby_relation_thumbs_up_name_tv, item.getNickname()+": ")
                        .setImageResource(R.id.baby_relation_thumbs_up_icon_iv, getImage(item.getEmoji()));
            }
        };
    }

    /**
     * Maps an emoji code to its icon resource.
     * @param code emoji code
     * @return drawable resource id
     */
    private int getImage(int code) {
        // Codes 1 to 3 each pick their own icon. Every other code, including 0 and negative
        // values, keeps this default.
        int icon = R.drawable.ic_relation_comment_zan;
        switch (code) {
            case 1:
                icon = R.drawable.ic_relation_comment_jingya;
                break;
            case 2:
                icon = R.drawable.ic_relation_comment_xiao;
                break;
            case 3:
                icon = R.drawable.ic_relation_comment_se;
                break;
            default:
                break;
        }
        return icon;
    }
}
