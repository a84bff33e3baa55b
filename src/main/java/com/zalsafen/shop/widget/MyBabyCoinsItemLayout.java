/*
 * Builds a horizontal row entirely in code: a title that takes the spare width, then the coin
 * reward and a status label, both filled later by setTaskOperateStatus. Only the attribute-set
 * constructor exists, so the row is created from a layout file.
 */
package com.zalsafen.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One coin task of "我的宝宝币": its title (android:text of the layout tag), the coins it earns
 * and whether it can still be done.
 */
public class MyBabyCoinsItemLayout extends LinearLayout {
    private final TextView mCoinTv;
    private final TextView mStatusTv;

    public MyBabyCoinsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is read, at index 0, and the array is recycled as soon as the title
        // has it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleTv = new TextView(context);
        titleTv.setText(a.getText(0));
        a.recycle();
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title all the space left after the coin and status
        // labels.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCoinTv = new TextView(context);
        mCoinTv.setTextColor(Color.parseColor("#FF5A5F"));
        addView(mCoinTv);
        mStatusTv = new TextView(context);
        // The left padding is in raw pixels, not dp.
        mStatusTv.setPadding(30, 0, 0, 0);
        addView(mStatusTv);
    }

    /**
     * canOperate picks both the label and its colour: true shows 去完成 in the coin text's colour,
     * false shows 已完成 in grey. The coin sits between + and 宝宝币, so "5" gives +5宝宝币.
     */
    public void setTaskOperateStatus(boolean canOperate, String coin) {
        mCoinTv.setText("+" + coin + "宝宝币");
        mStatusTv.setText(canOperate ? "去完成" : "已完成");
        mStatusTv.setTextColor(Color.parseColor(canOperate ? "#FF5A5F" : "#999999"));
    }
}
