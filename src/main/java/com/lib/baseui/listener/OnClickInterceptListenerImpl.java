package com.lib.baseui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lib.common.host.HostHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumes clicks on the registered views while no user is logged in (no token) and asks the
 * user to log in. The login state is read again each time the screen becomes visible.
 */
public class OnClickInterceptListenerImpl implements IOnClickListenerIntercept {

    private final List<View> mViews = new ArrayList<>();
    private boolean mIsLogin;

    public OnClickInterceptListenerImpl() {
        notifyIntercept();
    }

    @Override
    public void addOnClickInterceptId(View view) {
        if (view != null && !mViews.contains(view)) {
            mViews.add(view);
        }
    }

    @Override
    public boolean onInterceptClick(View view) {
        if (mIsLogin || !mViews.contains(view)) {
            return false;
        }
        Toast.makeText(view.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void notifyIntercept() {
        mIsLogin = !TextUtils.isEmpty(HostHelper.getInstance().getToken());
    }

    @Override
    public void clear() {
        mViews.clear();
    }
}
