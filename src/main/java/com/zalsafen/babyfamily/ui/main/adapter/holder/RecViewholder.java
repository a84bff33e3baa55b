/*
 * Base holder for rows that slide sideways to reveal actions. The slide_itemView child is the view
 * that moves, and the action area is a fixed 160 dp converted to pixels.
 */
package com.zalsafen.babyfamily.ui.main.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.slideswaphelper.SlideSwapAction;

public abstract class RecViewholder<B> extends AbsViewHolder<B> implements SlideSwapAction {

    public RelativeLayout slideItem;

    public RecViewholder(View itemView) {
        super(itemView);
        slideItem = itemView.findViewById(R.id.slide_itemView);
    }

    @Override
    public float getActionWidth() {
        // Converts 160 dp with the app context, so the width follows screen density, for example
        // 480 pixels at a density of 3.
        return DeviceUtils.dip2px(HostHelper.getInstance().getAppContext(), 160);
    }

    @Override
    public View ItemView() {
        return slideItem;
    }

}
