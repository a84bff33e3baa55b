/*
 * Shows a web address in an activity: show() packs the title and address into the intent, init()
 * reads them back, initView() finds the progress bar and WebView and turns on JavaScript and DOM
 * storage, initListener() attaches the two clients, and setViewsValue() sets the title bar and
 * starts the load. The clients keep links inside the WebView and drive the progress bar, and back
 * walks the WebView history before closing the screen. onDestroy releases the WebView and nulls
 * it, which the back handler checks.
 */
package com.lib.baseui.ui.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lib.baseui.R;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.IBaseMvpContract;

/**
 * H5 page screen: the title bar shows the title passed under "key_string" (or the page's own
 * title when none was passed) and the WebView loads the address under "key_string_i", which
 * init() leaves in {@link #html}. Links open in the same WebView; back steps back through them.
 */
public class HtmlAct<P extends IBaseMvpContract.IBaseMvpPresenter> extends BaseActivity<P> {

    /** the address loaded by setViewsValue() */
    protected String html;
    protected String mTitle;
    protected WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Always starts HtmlAct itself, never a subclass; outside an activity the new-task flag is
     * added, because starting an activity from another kind of context needs it.
     */
    public static void show(Context context, String title, String url) {
        Intent intent = new Intent(context, HtmlAct.class);
        intent.putExtra("key_string", title);
        intent.putExtra("key_string_i", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.base_activity_html;
    }

    @Override
    public void init() {
        mTitle = getIntent().getStringExtra("key_string");
        html = getIntent().getStringExtra("key_string_i");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mProgressBar = findViewById(R.id.base_html_progress);
        mWebView = findViewById(R.id.base_html_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode shrinks a page laid out for a wider screen to fit the
        // WebView's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix matches both http and https, which load in this same WebView; any
                // other scheme returns false, so the WebView handles it itself.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows while the page loads and hides at 100; for example, 40 shows it at
                // 40%.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title is used only when none came in the intent, and a title that starts
                // with http, such as a bare address, is skipped.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    setNavigationTitle(title);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, mTitle);
        // With no address the WebView stays blank.
        if (!TextUtils.isEmpty(html)) {
            mWebView.loadUrl(html);
        }
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void onBackPressed() {
        // mWebView is null once onDestroy has run.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // Nulling it lets onBackPressed skip the WebView after this point.
            mWebView = null;
        }
        super.onDestroy();
    }
}
