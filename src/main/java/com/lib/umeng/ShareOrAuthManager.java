/*
 * Wraps the Umeng social SDK behind a lazily created singleton that configures WeChat, QQ and
 * Weibo credentials and gates third-party login and sharing. init must run first: it registers the
 * platform keys, sets the init flag and creates the static WeChat API handle. Every auth and share
 * call checks initialization through isInit, which shows a toast and aborts when either
 * UMengManager or this manager is not ready. Login also aborts with a toast when the target
 * platform's client app is missing. onActivityResult must be forwarded so SDK results reach their
 * listeners.
 */
package com.lib.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lib.umeng.auth.AuthHelper;
import com.lib.umeng.share.ShareHelper;
import com.lib.umeng.util.JudgeApplicationIsExistUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.babyfamily.WxShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareOrAuthManager {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The holder class defers construction until getInstance first runs, relying on class
     * initialization to build the instance exactly once.
     */
    private static class HOLDER {
        static final ShareOrAuthManager instance = new ShareOrAuthManager();
    }

    public static ShareOrAuthManager getInstance() {
        return HOLDER.instance;
    }

    private Boolean mIsInit = false;
    /**
     * Stays null until init has run; getWxApi returns it as-is.
     */
    private static IWXAPI sWxApi;

    private ShareOrAuthManager() {

    }

    /**
     * 分享初始化调用
     */
    public void init(final Context context) {
        synchronized (mIsInit) {
            PlatformConfig.setWeixin(ShareOrAuthManager.WX_APP_ID, "YOUR_WX_APP_SECRET");

            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET"
                    , "https://api.weibo.com/oauth2/default.html");

            mIsInit = true;
            // The WeChat API is created and registered with the same app id passed to
            // PlatformConfig, after the flag is set.
            initWxApi(context);
        }
    }

    private static void initWxApi(Context context) {
        sWxApi = WXAPIFactory.createWXAPI(context, ShareOrAuthManager.WX_APP_ID);
        sWxApi.registerApp(ShareOrAuthManager.WX_APP_ID);
    }

    public static IWXAPI getWxApi() {
        return sWxApi;
    }

    /**
     * 第三方登录
     */
    public void auth(Activity activity, SHARE_MEDIA type) {
        synchronized (mIsInit) {
            if (!isInit()) return;
            // Delegates with a null listener; the three-argument overload repeats the
            // installed-client and init checks.
            auth(activity, type, null);
        }
    }

    /**
     * 第三方登录
     */
    public void auth(Activity activity, SHARE_MEDIA type, UMAuthListener umShareListener) {

        // Client checks run before the init check and cover only QQ, WeChat session and moments,
        // and Sina; any other platform goes straight to AuthHelper.
        if (type == SHARE_MEDIA.QQ && !JudgeApplicationIsExistUtils.isQQClientAvailable(activity)) {
            ToastUtils.show("检测到您未安装或登录QQ！");
            return;
        } else if ((type == SHARE_MEDIA.WEIXIN || type == SHARE_MEDIA.WEIXIN_CIRCLE)
                && !JudgeApplicationIsExistUtils.isWeixinAvilible(activity)) {
            ToastUtils.show("检测到您未安装或登录微信！");
            return;
        } else if (type == SHARE_MEDIA.SINA && !JudgeApplicationIsExistUtils.isWeiboIAvilible(activity)) {
            ToastUtils.show("检测到您未安装或登录新浪微博！");
            return;
        }
        synchronized (mIsInit) {
            if (!isInit()) return;
            AuthHelper.getInstance().auth(activity, type, umShareListener);
        }
    }

    /***
     * 分享
     */
    public void share(final Activity activity, final ShareAction shareAction) {
        synchronized (mIsInit) {
            if (!isInit()) return;
            share(activity, shareAction, null);
        }
    }

    /**
     * 清除第三方回调
     */
    public void clearCallback() {
        AuthHelper.getInstance().setLoginListener(null);
    }

    /***
     * 分享
     */
    public void share(final Activity activity, final ShareAction shareAction, UMShareListener umShareListener) {
        synchronized (mIsInit) {
            if (!isInit()) return;
            // Records the package name and WeChat app id through WxShareUtils before each share is
            // handed to ShareHelper.
            WxShareUtils.insert(activity, activity.getPackageName(), ShareOrAuthManager.WX_APP_ID);
            ShareHelper.getInstance().share(activity, shareAction, umShareListener);
        }
    }

    /**
     * 第三方返回结果需调用
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Call this from the hosting activity's onActivityResult so the SDK can complete auth or
        // share flows; it runs without any init check.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isInit() {
        // The UMengManager check returns early, so a failed call shows at most one of the two
        // toasts.
        if (!UMengManager.isInit()) {
            ToastUtils.show("请先配置lib.umeng清单文件以及初始化调用UMengManager.init()");
            return false;
        }
        if (!mIsInit) {
            ToastUtils.show("请在application先调用分享初始化方法");
        }
        return mIsInit;
    }


}
