/*
 * Shows a URL in an embedded WebView with a navigation bar, configured through four intent extras
 * written by the show overloads. init copies the extras into fields, and setViewsValue and the
 * listeners then read those fields. An empty URL closes the activity without loading anything. The
 * page title can follow the loaded page, and the back key can step back through the page history
 * first.
 */
package com.zalsafen.babyfamily.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lib.baseui.ui.activity.BaseWebActivity;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.StatusBarUtils;

public class WebActivity extends BaseWebActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_AUTO_TITLE = "auto_title";
    /**
     * When true, back walks the WebView history before the activity's own back handling.
     */
    private static final String EXTRA_CAN_GO_BACK = "can_go_back"; // 是否可以返回上级页面

    /**
     * Defaults are used only when the intent carries no extras at all; otherwise each field is
     * overwritten, even if its key is missing.
     */
    private String mTitle = "";
    private String mUrl = "";
    private boolean mAutoTitle = true;
    private boolean mCanGoBack = true;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_web;
    }

    @Override
    public int getWebViewId() {
        return R.id.webView;
    }

    @Override
    public void init() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTitle = getIntent().getExtras().getString(EXTRA_TITLE);
            mUrl = getIntent().getExtras().getString(EXTRA_URL);
            // getBoolean returns false for a missing key, so extras built without this key turn
            // automatic titles off.
            mAutoTitle = getIntent().getExtras().getBoolean(EXTRA_AUTO_TITLE);
            mCanGoBack = getIntent().getExtras().getBoolean(EXTRA_CAN_GO_BACK);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView instead of handing it to another app, and
                // returns true to mark the navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });


        getWebView().setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Runs on every progress step, so the bar follows the page title as soon as it is
                // known. It also replaces any title set from the extras.
                if (!TextUtils.isEmpty(view.getTitle()) && mAutoTitle) {
                    setNavigationTitle(view.getTitle());
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        // A null or empty URL closes the activity before the navigation bar is set up.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        setupNavigationView().initBaseNavigation(this);
        // A null or empty title leaves the navigation bar untouched until the page title arrives,
        // if auto-title is on.
        if (!TextUtils.isEmpty(mTitle)) {
            setNavigationTitle(mTitle);
        }
        getWebView().loadUrl(mUrl);
    }

    @Override
    public void onClickDispatch(View v) {

    }

    public static void show(Context context, String title, String url) {
        // Defaults autoTitle to true.
        show(context, title, url, true);
    }

    public static void show(Context context, String title, String url, boolean autoTitle) {
        // Defaults canGoBack to false, unlike the field's own default of true, so back closes the
        // page immediately.
        show(context, title, url, autoTitle, false);
    }

    public static void show(Context context, String title, String url, boolean autoTitle, boolean canGoBack) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_URL, url);
        args.putBoolean(EXTRA_AUTO_TITLE, autoTitle);
        args.putBoolean(EXTRA_CAN_GO_BACK, canGoBack);
        ActivityUtils.launchActivity(context, WebActivity.class, args);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCanGoBack && getWebView().canGoBack()) {
                getWebView().goBack();
                // Returns without calling super, so the activity's own back handling is skipped
                // while history remains.
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
