/*
 * Wraps a ShareDialog so callers can show a bottom share sheet and get back which platform was
 * tapped. The constructor builds the dialog at once, so the title setters and showShare work
 * straight away. The setters work only until onDestroy, which drops the dialog. A tap on a
 * platform closes the dialog first, then forwards the chosen SHARE_MEDIA to whatever callback is
 * set at that moment. That means the callback may be set before or after construction.
 */
package com.zalsafen.babyfamily.ui.share;

import android.app.Activity;
import android.view.View;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.ui.share.dialog.ShareDialog;
import com.zalsafen.babyfamily.ui.share.model.SharePlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 分享弹窗工具类
 */
public class ShareDialogUtils {

    /**
     * Host activity for the dialog, passed on to ShareDialog.Builder.
     */
    private Activity activity;
    /**
     * Built in initView and set back to null by onDestroy.
     */
    private ShareDialog mShareDialog;

    /**
     * Read when a platform is tapped, not when the dialog is built, so it can be replaced at any
     * time.
     */
    private ShareClickCallback listener;

    public ShareDialogUtils(Activity activity) {
        this(activity, null);
    }

    /**
     * A null platformList falls back to the two WeChat entries, not to DEFAULT_SHARE_PLATFORMS.
     */
    public ShareDialogUtils(Activity activity, List<SharePlatform> platformList) {
        this.activity = activity;
        initView(platformList);
    }

    public ShareDialogUtils setTitleText(String title) {
        mShareDialog.setTitleText(title);
        return this;
    }

    public ShareDialogUtils setTitleColor(int color) {
        mShareDialog.setTitleTextColor(color);
        return this;
    }

    private void initView(List<SharePlatform> platformList) {
        if (platformList == null) {
            // Double-brace initialisation builds an anonymous ArrayList subclass holding WeChat
            // friends and WeChat moments.
            platformList = new ArrayList<SharePlatform>() {
                {
                    add(new SharePlatform(SHARE_MEDIA.WEIXIN, R.drawable.ic_share_to_wechat, "微信好友"));
                    add(new SharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.ic_share_to_wechat_circle, "微信朋友圈"));
                }
            };
        }
        this.mShareDialog = new ShareDialog.Builder(this.activity)
                .setSharePlatform(platformList)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ShareDialog's cancel button also calls dismiss after this listener, so
                        // the dialog is dismissed twice on cancel.
                        mShareDialog.dismiss();
                    }
                })
                .setShareClickListener(new ShareClickCallback() {
                    @Override
                    public void onClickShare(SHARE_MEDIA share_media) {
                        // Closes the sheet before the callback runs, so the callback can start
                        // sharing or open other UI without the sheet on top.
                        mShareDialog.dismiss();
                        if (ShareDialogUtils.this.listener != null) {
                            ShareDialogUtils.this.listener.onClickShare(share_media);
                        }
                    }
                })
                .create();
    }

    public ShareDialogUtils setShareClickCallback(ShareClickCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Clears the listener too, so a later tap can no longer reach the caller.
     */
    public void onDestroy() {
        if (this.mShareDialog != null) {
            this.mShareDialog.dismiss();
            this.mShareDialog = null;
        }
        this.listener = null;
    }

    public void showShare() {
        this.mShareDialog.show();
    }

    /**
     * Four-entry list that callers can pass to the two-argument constructor; the order here is the
     * left-to-right order in the grid.
     */
    public static final List<SharePlatform> DEFAULT_SHARE_PLATFORMS = new ArrayList<SharePlatform>() {
        {
            add(new SharePlatform(SHARE_MEDIA.WEIXIN, R.drawable.ic_share_to_wechat, "微信好友"));
            add(new SharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.ic_share_to_wechat_circle, "微信朋友圈"));
            add(new SharePlatform(SHARE_MEDIA.QQ, R.drawable.ic_share_to_qq, "QQ好友"));
            add(new SharePlatform(SHARE_MEDIA.SINA, R.drawable.ic_share_to_sina, "新浪微博"));
        }
    };
}
