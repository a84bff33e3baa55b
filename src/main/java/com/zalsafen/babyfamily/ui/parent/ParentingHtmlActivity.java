/*
 * A web page screen built on HtmlAct, with a share button added to the navigation bar. During
 * setup it asks the presenter for share-source text and shows a one-time guide pointing at that
 * button. A tap on the button, or on the guide, requests share info for the article id from the
 * launch extras. The share-info callback then opens a share dialog, which passes the article
 * fields and the stored shareSource to WxShareUtils. Launch through show(), which writes the
 * extras this screen reads.
 */
package com.zalsafen.babyfamily.ui.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.blankj.utilcode.util.SizeUtils;
import com.blog.www.guideview.SupperGuideView;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.WxShareUtils;
import com.zalsafen.babyfamily.data.bean.resp.ShareArticleResp;
import com.zalsafen.babyfamily.data.bean.resp.ShareSourceResp;
import com.zalsafen.babyfamily.ui.parent.contract.IParentingHtmlContract;
import com.zalsafen.babyfamily.ui.parent.presenter.ParentingHtmlPresenter;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Presenter(ParentingHtmlPresenter.class)
public class ParentingHtmlActivity extends HtmlAct<IParentingHtmlContract.IPresenter> implements IParentingHtmlContract.IView {

    /**
     * Set by getShareSourceCallback. It becomes "" when the response is null, and stays null until
     * that callback has run.
     */
    private String shareSource;
    ImageButton mNavRightIB;

    @Override
    public void setViewsValue() {
        super.setViewsValue();

        // Registers this activity as the right button's click listener, so taps arrive in
        // onClickDispatch.
        setupNavigationView(false)
                .initBaseNavigation(this, "")
                .setImageResource(R.id.navigation_right_btn, R.drawable.more)
                .setOnClickListener(R.id.navigation_right_btn, this);

        // Requested during setup so the share-source text is usually stored before the user opens
        // the share dialog.
        getPresenter().getShareSource();

        showGuide();
    }

    private void showGuide() {
        //查看是否已经展示过该新人引导
        if (PreferencesUtils.getInstance().getGuide("share_article", -1) == -1) {
            View guideView = View.inflate(mContext, R.layout.guide_parent_layout, null);
            new SupperGuideView.Builder(mContext)
                    .setTargetView(findViewById(R.id.navigation_right_btn))
                    .setCustomGuideView(guideView)
                    .setDirction(SupperGuideView.Direction.BOTTOM)
                    .setOffset(0, -SizeUtils.dp2px(24))
                    .setBgColor(mContext.getResources().getColor(R.color.shadow))
                    .setOnclickListener(new SupperGuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView(SupperGuideView view) {
                            // Restores the light status bar and white color, undoing the darker
                            // status bar set right after the guide is shown.
                            StatusBarCompat.setStatusBarLightMode(ParentingHtmlActivity.this, true);
                            StatusBarCompat.setStatusBarColorRes(ParentingHtmlActivity.this, R.color.white);
                            view.hide();
                            PreferencesUtils.getInstance().putGuide("share_article", 1);
                            // Fires the share button's click, so dismissing the guide goes
                            // straight into the share flow in onClickDispatch.
                            findViewById(R.id.navigation_right_btn).performClick();
                        }
                    }).build().show();
            // The status bar switches to non-light mode with a grey color while the guide is up.
            // The guide's click handler reverts this.
            StatusBarCompat.setStatusBarLightMode(this, false, false);
            StatusBarCompat.setStatusBarColorRes(this, R.color.color717171);
        }
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.navigation_right_btn:
                // The article id comes from the "key_string_ii" extra written by show(). If that
                // extra is empty, or there is no presenter, the tap does nothing.
                String aid = getIntent().getStringExtra("key_string_ii");
                if (getPresenter() != null && !TextUtils.isEmpty(aid)) {
                    getPresenter().getShareInfo(aid);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Packs the title, url, article id and big-image flag into the launch bundle. Of these keys,
     * only "key_string_ii" is read in this class.
     */
    public static void show(Context context, String url, String title, boolean isOpenBigImage, String aid) {
        Bundle bundle = new Bundle();
        bundle.putString("key_string", title);
        bundle.putString("key_string_i", url);
        bundle.putString("key_string_ii", aid);
        bundle.putBoolean("key_boolean", isOpenBigImage);
        ActivityUtils.launchActivity(context, ParentingHtmlActivity.class, bundle);
    }

    @Override
    public void getShareSourceCallback(ShareSourceResp resp) {
        if (resp == null) {
            shareSource = "";
        } else {
            shareSource = resp.getJoinContent();
        }
    }

    @Override
    public void getShareInfoCallback(ShareArticleResp bean) {
        // A null bean opens no dialog and shows no message.
        if (bean != null) {
            new ShareDialogUtils(this)
                    .setTitleText("分享到")
                    .setTitleColor(Color.parseColor("#999999"))
                    .setShareClickCallback(new ShareClickCallback() {
                        @Override
                        public void onClickShare(SHARE_MEDIA platform) {
                            // shareSource is passed as it stands. It can still be null if the
                            // share-source callback has not arrived yet.
                            WxShareUtils.share(ParentingHtmlActivity.this, bean.getUrl(), bean.getTitle(), bean.getIntro(), bean.getImage(), platform, shareSource);
                        }
                    }).showShare();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to ShareOrAuthManager after the base class has handled them.
        ShareOrAuthManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
