/*
 * Builds one tag view per spec for a TagFlowLayout, each showing the spec name, and marks the
 * choice by enabling only the tag at currentChildPos while disabling the rest. The owner sets
 * currentChildPos and calls notifyDataChanged to move the mark. The selection callbacks only log
 * after the base handling.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.common.log.LogUtils;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagAdapter;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ProductAttribute;

import java.util.List;

public class ProductDetailDialogLableAdapter extends TagAdapter<ProductAttribute> {
    private Context mContext;
    private LayoutInflater mInflater;
    private int currentChildPos;
    public void setCurrentChildPos(int currentChildPos) {
        this.currentChildPos = currentChildPos;
    }
    private TagFlowLayout tfl_layout;
    public ProductDetailDialogLableAdapter(List<ProductAttribute> datas, Context context, TagFlowLayout tfl_layout) {
        super(datas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.tfl_layout = tfl_layout;
    }

    @Override
    public View getView(FlowLayout parent, final int position, ProductAttribute data) {
        // Inflated against the flow layout for its layout params but not attached, so the view can
        // be returned for the flow layout to add.
        View v = mInflater.inflate(R.layout.item_productdetails_flowlayout_style, tfl_layout, false);
        TextView TextView = v.findViewById(R.id.style_TextView);
        TextView.setText(data.getSpecs_name());
        // The enabled flag, not the flow layout's own selected state, carries the highlight; e.g.
        // with currentChildPos 1 only the second tag is enabled.
        if(currentChildPos == position){
            TextView.setEnabled(true);
        } else {
            TextView.setEnabled(false);
        }
        return v;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        LogUtils.e("===选择位置：" + position);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        LogUtils.e("===未选择位置：" + position);
    }
}
