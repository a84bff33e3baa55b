package com.zalsafen.babyfamily.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

/**
 * The JiaoZi player with a back button that can also show in the normal (not full) screen, where
 * it closes the screen.
 */
public class CustomJzvdStd extends JzvdStd {
    private boolean mNeedShowBack;

    /**
     * Used by the player itself when it copies the view (full screen).
     */
    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedShowBack(boolean needShowBack) {
        mNeedShowBack = needShowBack;
        backButton.setVisibility(needShowBack ? VISIBLE : GONE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(mNeedShowBack ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton && screen == SCREEN_NORMAL) {
            JZUtils.scanForActivity(getContext()).finish();
            return;
        }
        super.onClick(v);
    }
}
