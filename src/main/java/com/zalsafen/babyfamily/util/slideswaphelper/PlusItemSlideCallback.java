package com.zalsafen.babyfamily.util.slideswaphelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tells WItemTouchHelperPlus which view of a SlideSwapAction row moves: with type "itemView" the
 * row's ItemView(), otherwise the whole row.
 */
public class PlusItemSlideCallback {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    View getSlideView(RecyclerView.ViewHolder holder) {
        return "itemView".equals(type) ? ((SlideSwapAction) holder).ItemView() : holder.itemView;
    }
}
