/*
 * ImageView that stays square by measuring itself with the width spec for both dimensions. For
 * example, a width of exactly 200px gives a height of 200px, whatever the parent offers for
 * height.
 */
package com.luck.picture.lib.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 类描述:宽高相等的正方形ImageView
 */
@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor calls an ImageView constructor that exists only from API 21, so the
     * TargetApi annotation marks it for Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions so the view stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
