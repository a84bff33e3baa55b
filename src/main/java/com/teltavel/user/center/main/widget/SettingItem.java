/*
 * Settings row view. The inherited constructor flow inflates a fixed row layout, and fitDatas then
 * finds the title, description, right text, icons, divider and placeholder views and applies
 * custom XML attributes read by name. After construction, the chained setters each return this, so
 * callers can change text, colors, icons and which right-side views are shown in one expression.
 * The setters rely on fitDatas having found the child views they touch.
 */
package com.teltavel.user.center.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavel.user.center.R;

public class SettingItem extends BaseRelativeLayoutGroup {
    /**
     * Child views assigned in fitDatas from the inflated row layout.
     */
    public LinearLayout mLinearLayout;
    public View mCutLineView;
    public View mPlaceHolderView;
    public View mPlaceHolderView2;
    public View mTipsView;
    public View mFrameImage;
    public TextView mItemTitle;
    public TextView mItemDes;
    public TextView mItemRightTv;
    public ImageView mItemLeftIv;
    public CircleImageView mImgsFuncIv;
    public ImageView mItemRightIv;

    public SettingItem(Context context) {
        super(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int resid() {
        // Runs inside the base constructor after the View has processed its XML attributes, so the
        // row ends up clickable whatever the XML says.
        setClickable(true);
        return R.layout.user_center_style2_custom_setting_item_layout;
    }

    @Override
    public void fitDatas() {
        isClearPadding = true;
        mItemTitle = findViewById(R.id.item_title);
        mLinearLayout = findViewById(R.id.left_item_layout);
        mCutLineView = findViewById(R.id.cut_line_func_view);
        mItemDes = findViewById(R.id.item_des);
        mItemRightTv = findViewById(R.id.item_right_tv);
        mFrameImage = findViewById(R.id.frame_image);
        mPlaceHolderView = findViewById(R.id.placeholder_func_view);
        mPlaceHolderView2 = findViewById(R.id.placeholder_func2_view);
        mItemRightIv = findViewById(R.id.item_right_iv);
        mItemLeftIv = findViewById(R.id.left_tips_func_iv);

        mImgsFuncIv = findViewById(R.id.imgs_func_iv);
        // With the single-argument constructor attrs is null, so none of the attribute handling
        // below runs and only the placeholders are shown.
        if (attrs != null) {
            // A missing title, des or right_tv attribute yields null, which setText displays as
            // empty text.
            String title = attrs.getAttributeValue(nameSpace, "title");
            String des = attrs.getAttributeValue(nameSpace, "des");
            String rightTx = attrs.getAttributeValue(nameSpace, "right_tv");
            boolean hasDes = attrs.getAttributeBooleanValue(nameSpace, "has_des", false);
            boolean hasLeftIv = attrs.getAttributeBooleanValue(nameSpace, "show_left_iv", false);
            boolean isStyle = attrs.getAttributeBooleanValue(nameSpace, "touch_style", false);
            // Defaults when an attribute is absent: description, left icon and touch feedback off,
            // divider on, image_type -1, no icon resource.
            boolean isShowCutLine = attrs.getAttributeBooleanValue(nameSpace, "show_cut_line", true);
            int iconType = attrs.getAttributeIntValue(nameSpace, "image_type", -1);
            int iconSrc = attrs.getAttributeResourceValue(nameSpace, "left_iconSrc", 0);

            mItemTitle.setText(title);
            mItemRightTv.setText(rightTx);

            mItemDes.setVisibility(hasDes ? VISIBLE : GONE);
            mItemLeftIv.setVisibility(hasLeftIv ? VISIBLE : GONE);
            // Extra left padding is added only when there is no left icon and isClearPadding is
            // false.
            if (!hasLeftIv && !isClearPadding) {
                int px30 = getResources().getDimensionPixelSize(R.dimen.px30);
                mLinearLayout.setPadding(px30, 0, 0, 0);
            }
            mCutLineView.setVisibility(isShowCutLine ? VISIBLE : GONE);
            // A value of 0 means no left_iconSrc was given, so the icon from the layout is kept.
            if (iconSrc > 0) {
                mItemLeftIv.setImageResource(iconSrc);
            }
            mItemDes.setText(des);


            touchStyle(isStyle);


            switch (iconType) {
                default:
                    break;
            }


        }
        // Called whether or not attrs exist, so both placeholder views are made visible whenever
        // the layout contains them.
        showPlaceHolder();


    }

    /**
     * When touchStyle is true, looks up selectableItemBackground through the theme and uses the
     * resulting drawable as the row background. The TypedArray is recycled as soon as the drawable
     * is read. When touchStyle is false, nothing changes.
     */
    private SettingItem touchStyle(boolean touchStyle) {
        if (touchStyle) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            Drawable background = array.getDrawable(0);
            array.recycle();
            setBackgroundDrawable(background);
        }
        return this;
    }


    /**
     * Hides the right icon and shows only the given right text.
     */
    public SettingItem onlyShowRightTxt(String rightTv) {
        mItemRightIv.setVisibility(GONE);
        mItemRightTv.setVisibility(VISIBLE);
        mItemRightTv.setText(rightTv);

        return this;
    }


    public SettingItem showTipsView() {
        if (mTipsView != null) {
            mTipsView.setVisibility(VISIBLE);
        }
        return this;
    }

    public SettingItem showPlaceHolder() {
        if (mPlaceHolderView != null && mPlaceHolderView2 != null) {
            mPlaceHolderView.setVisibility(VISIBLE);
            mPlaceHolderView2.setVisibility(VISIBLE);
        }
        return this;
    }


    /**
     * Uses INVISIBLE rather than GONE for the right text, so it keeps its space and the
     * surrounding layout does not shift.
     */
    public SettingItem showImgsView() {
        if (mImgsFuncIv != null) {
            mImgsFuncIv.setVisibility(VISIBLE);
            mItemRightTv.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * Like showImgsView(), except the caller chooses whether the right text stays visible; the
     * image view is shown in both cases.
     */
    public SettingItem showImgsView(boolean isShow) {
        if (mImgsFuncIv != null) {
            mImgsFuncIv.setVisibility(VISIBLE);
            mItemRightTv.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
        return this;
    }

    /**
     * show right content view ,with skip icon
     */
    public SettingItem showRightAll(String rightTv) {
        // Delegates with icon 0, which leaves whatever right icon is already set.
        return showRightAll(rightTv, 0);
    }

    /**
     * color is a color resource id resolved through Resources, not an ARGB value; this matches
     * setRightTxtColor.
     */
    public SettingItem setRightTvColor(int color) {
        mItemRightTv.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * A nonzero iconSource replaces the right icon first; then both the right icon and the right
     * text are made visible.
     */
    public SettingItem showRightAll(String rightTv, int iconSource) {
        if (iconSource != 0) {
            mItemRightIv.setImageResource(iconSource);
        }
        mItemRightIv.setVisibility(VISIBLE);
        mItemRightTv.setVisibility(VISIBLE);
        mItemRightTv.setText(rightTv);
        return this;
    }


    public SettingItem setLeftTxt(String titleTv) {
        // Concatenating with an empty string means a null title is shown as the text "null"
        // instead of empty text.
        mItemTitle.setText("" + titleTv);
        return this;
    }

    /**
     * bgColor is a color resource id, resolved through the context's resources before being
     * applied.
     */
    public SettingItem bgs(int bgColor) {
        setBackgroundColor(getContext().getResources().getColor(bgColor));
        return this;
    }

    /**
     * leftTxtColor is a color resource id, not a color value.
     */
    public SettingItem setLeftTxtColor(int leftTxtColor) {
        mItemTitle.setTextColor(getContext().getResources().getColor(leftTxtColor));
        return this;
    }

    public SettingItem setRightTxtColor(int rightTxtColor) {
        mItemRightTv.setTextColor(getContext().getResources().getColor(rightTxtColor));
        return this;
    }


    /**
     * leftTxtColor is used as a drawable resource id. isLeftTitle picks either the title or the
     * right text, and the drawable goes on that view's left side.
     */
    public SettingItem setLeftDrawble(int leftTxtColor, boolean isLeftTitle) {
        try {
            Drawable drawable = getResources().getDrawable(leftTxtColor);

            ///这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            if (isLeftTitle) {
                mItemTitle.setCompoundDrawables(drawable, null, null, null);
            } else {
                mItemRightTv.setCompoundDrawables(drawable, null, null, null);
            }

        } catch (Resources.NotFoundException e) {
            // An unknown resource id is only logged: neither text view changes, and the method
            // still returns this for chaining.
            e.printStackTrace();
        }
        return this;
    }

}
