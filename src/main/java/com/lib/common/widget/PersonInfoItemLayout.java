package com.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Profile row: title, the value on the right, edit arrow.
 */
public class PersonInfoItemLayout extends BaseItemLayout {
    /**
     * Gender code of the last choice made through setSexIconText: "1" male, "2" female.
     */
    public String sexType;

    public PersonInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTvRight() {
        return tv_right.getText().toString();
    }

    public void setTvRightContent(String text) {
        tv_right.setText(text);
    }

    public void setSexIconText(boolean isMale) {
        sexType = isMale ? "1" : "2";
        tv_right.setText(isMale ? "男" : "女");
    }
}
