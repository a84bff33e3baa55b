package com.lib.baseui.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lib.baseui.R;
import com.lib.baseui.ui.view.ViewHolderWrap;

/**
 * The title bar: inflated once from the given layout (view_navigation_base by default: back button,
 * title, left/right texts and a right image button).
 */
public class NavigationWrap extends ViewHolderWrap {

    public NavigationWrap(Context appContext, int navLayoutResId) {
        super(appContext, LayoutInflater.from(appContext).inflate(navLayoutResId, null));
    }

    public View build() {
        return mRootView;
    }

    public NavigationWrap setTitle(String title) {
        setText(R.id.navigation_title_tv, title);
        return this;
    }

    /**
     * The back button finishes the activity.
     */
    public NavigationWrap initBaseNavigation(final Activity activity) {
        setOnClickListener(R.id.navigation_back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    public NavigationWrap initBaseNavigation(Activity activity, String title) {
        initBaseNavigation(activity);
        return setTitle(title);
    }

    public NavigationWrap initBaseNavigation(Activity activity, int titleRes) {
        return initBaseNavigation(activity, activity.getString(titleRes));
    }
}
