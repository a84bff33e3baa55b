/*
 * Lists visibility options as strings and marks one selected row by adapter position, starting at
 * row 0. setCurrentItem and a row tap both move the mark and redraw every row; the tap also passes
 * the position to the item click listener. getCurrentItem reports the current choice.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;

public class WhoCanSeeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mCurrentSelectedItem = 0;

    public WhoCanSeeAdapter() {
        super(R.layout.item_who_can_see_list);
    }

    public void setCurrentItem(int currentSelectedItem) {
        mCurrentSelectedItem = currentSelectedItem;
        notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return mCurrentSelectedItem;
    }


    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        // The mark shows only on the row whose current adapter position equals the stored
        // selection.
        helper.setText(R.id.item_title_tv, item)
                .setVisible(R.id.item_select_status_iv, mCurrentSelectedItem == helper.getAdapterPosition());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the holder at click time, not captured at bind, so the value reflects
                // the row's current adapter position.
                mCurrentSelectedItem = helper.getAdapterPosition();
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(WhoCanSeeAdapter.this, v, helper.getAdapterPosition());
                }
                // A full refresh is needed because both the old and the new selected rows must
                // redraw.
                notifyDataSetChanged();
            }
        });
    }

}
