/*
 * Wraps Umeng sharing behind a lazily created singleton. Each share overload ends in the
 * three-argument form, which hands the action to UMShareAPI for the given activity. The built-in
 * listener logs each share event and passes it on to mOutShareListener when that is non-null. The
 * boolean overload only decides whether that listener or no listener is attached.
 */
package com.lib.umeng.share;

import android.app.Activity;

import com.lib.common.log.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {
    /**
     * Every callback checks mOutShareListener at call time, so a null value just means events are
     * logged and not passed on.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("开始分享");
            if (mOutShareListener != null) {
                mOutShareListener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.e("分享成功");
            if (mOutShareListener != null) {
                mOutShareListener.onResult(share_media);
            }
        }

        @Override
        public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
            LogUtils.e("失败了：" + (throwable != null ? throwable.getMessage() : ""));
            if (mOutShareListener != null) {
                mOutShareListener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.e("取消了");
            if (mOutShareListener != null) {
                mOutShareListener.onCancel(share_media);
            }
        }
    };

    private UMShareListener mOutShareListener = null;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return HOLDER.instance;
    }

    public void share(Activity activity, ShareAction action) {
        // Defaults to false, which means no listener is attached.
        share(activity, action, false);
    }

    public void share(Activity activity, ShareAction action, boolean showDialog) {
        // true attaches the logging listener above; false passes null, so no share callbacks are
        // received.
        share(activity, action, showDialog ? mShareListener : null);
    }

    public void share(Activity activity, ShareAction action, UMShareListener listener) {
        UMShareAPI.get(activity).doShare(activity, action, listener);
    }

    /**
     * The JVM sets up this nested class on the first getInstance call, which makes exactly one
     * instance with no locking needed.
     */
    private static class HOLDER {
        static final ShareHelper instance = new ShareHelper();
    }
}
