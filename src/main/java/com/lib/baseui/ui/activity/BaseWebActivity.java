package com.lib.baseui.ui.activity;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A screen showing a WebView of its layout (getWebViewId()), with JavaScript and DOM storage on;
 * the WebView is destroyed with the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    private WebView mWebView;

    public abstract int getWebViewId();

    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView() {
        if (mWebView == null) {
            mWebView = findViewById(getWebViewId());
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
