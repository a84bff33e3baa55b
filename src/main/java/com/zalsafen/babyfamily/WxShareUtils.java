/*
 * Shares a web link to QQ, WeChat, WeChat Moments or Sina Weibo through the social SDK. Before
 * sharing, it records a comma-joined app-info pair in a content provider. For the three checked
 * clients, share stops with a toast if the app is not installed. Other platforms go straight
 * through.
 */
package com.zalsafen.babyfamily;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lib.umeng.util.JudgeApplicationIsExistUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.babyfamily.db.ContentProviderShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WxShareUtils {
    /**
     * 初始化分享参数
     */
    public static void insert(Context context, String title, String des) {
        // Stores "title,des" under the shareappid key. If both parts are empty, the result is
        // exactly "," and is replaced by the package name plus a fixed placeholder id.
        String shareappid = title+","+des;
        if (",".equals(shareappid)){
            shareappid=context.getPackageName()+",YOUR_WECHAT_APP_ID";
        }
        Uri uri = Uri.parse(ContentProviderShare.shareUri);
        ContentValues contentValues = new ContentValues();
        contentValues.put("shareappid", shareappid);
        context.getContentResolver().insert(uri, contentValues);
    }

    public static void share(Activity context, String url,String title,String content,String iconUrl,SHARE_MEDIA platform,String appInfo) {
        if (platform == SHARE_MEDIA.QQ){
            if (!JudgeApplicationIsExistUtils.isQQClientAvailable(context)){
                ToastUtils.show("检测到您未安装或登录QQ！");
                return;
            }
        }else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            if (!JudgeApplicationIsExistUtils.isWeixinAvilible(context)){
                ToastUtils.show("检测到您未安装或登录微信！");
                return;
            }

        }else if (platform == SHARE_MEDIA.SINA){
            if (!JudgeApplicationIsExistUtils.isWeiboIAvilible(context)){
                ToastUtils.show("检测到您未安装或登录新浪微博！");
                return;
            }

        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        UMImage thumb =  new UMImage(context, iconUrl);
        web.setThumb(thumb);  //缩略图

        // Both parts default to "". For "abc", index 1 throws after appInfo0 is set, giving "abc"
        // and "". A null appInfo throws at once, leaving both empty, so insert uses its fallback.
        String appInfo0="";
        String appInfo1 ="";
        try {
            appInfo0 = appInfo.split(",")[0];
            appInfo1 = appInfo.split(",")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app-info record is written before the share starts.
        insert(context, appInfo0,appInfo1);
        new ShareAction(context).setPlatform(platform)//传入平台
                .withText(content)//分享内容
                .withMedia(web)
                .share();

    }
}
