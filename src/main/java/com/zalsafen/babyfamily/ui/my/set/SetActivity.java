/*
 * Shows the settings menu. Its entries open account info, notification settings and the about
 * screen, one shares the app, one clears caches, and a button logs out. Sharing and logout go
 * through the presenter, whose callbacks build the share dialog or clear stored credentials and
 * move to the login screen. The cache size text read in setViewsValue is kept in totalCacheSize;
 * it is both displayed and used by delCacheLogical to decide whether there is anything to clear.
 * An event with cmd 118 runs the same steps as a successful logout.
 */
package com.zalsafen.babyfamily.ui.my.set;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.SetItemLayout;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.cache.CacheDataManager;
import com.teltavel.login.util.Tools;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.ShareAppResp;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.my.set.logic.ISetContract;
import com.zalsafen.babyfamily.ui.my.set.logic.SetPresenter;
import com.zalsafen.babyfamily.ui.my.set.notification.SetNotificationActivity;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

@Presenter(SetPresenter.class)
public class SetActivity extends BaseActivity<ISetContract.IPresenter> implements ISetContract.IView {
    @BindView(R.id.sil_item1)
    SetItemLayout sil_item1;
    @BindView(R.id.sil_item2)
    SetItemLayout sil_item2;
    @BindView(R.id.sil_item3)
    SetItemLayout sil_item3;
    @BindView(R.id.sil_item4)
    SetItemLayout sil_item4;
    @BindView(R.id.sil_item5)
    SetItemLayout sil_item5; //清除缓存
    @BindView(R.id.tv_logout)
    TextView tv_logout;//退出
    /**
     * Formatted size string from CacheDataManager. It stays null if reading the size threw, and
     * then delCacheLogical does not see the empty value and still offers to clear.
     */
    private String totalCacheSize;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_set;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
            case R.id.sil_item1:
                ActivityUtils.launchActivity(mContext, AccountInfoActivity.class);
                break;
            case R.id.sil_item2:
                ActivityUtils.launchActivity(mContext, SetNotificationActivity.class);
                break;
            case R.id.sil_item3:
                // Share content is fetched first; the dialog appears only once
                // getShareInfoCallback receives a non-null response.
                getPresenter().getShareInfo();
                break;
            case R.id.sil_item4:
                ActivityUtils.launchActivity(mContext, AboutUsActivity.class);
                break;
            case R.id.sil_item5:
                delCacheLogical();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * Builds one ShareAction carrying the text and a web link (URL, title, description,
     * thumbnail), then shows a platform picker. Each pick sets its platform on that same action
     * before sharing it.
     */
    @Override
    public void getShareInfoCallback(ShareAppResp resp) {
        if (resp == null) {
            return;
        }
        //创建分享的图片资源
        final String title = resp.getTitle();
        UMImage umIconImage = new UMImage(mContext, resp.getPicture());
        //创建一个URL对象
        UMWeb web = new UMWeb(resp.getShare_url(), title, resp.getContent(), umIconImage);
        final ShareAction shareAction = new ShareAction(this)
                .withText(resp.getContent())
                .withMedia(web);
        //创建分享弹窗
        ShareDialogUtils shareDialogUtils = new ShareDialogUtils(SetActivity.this, ShareDialogUtils.DEFAULT_SHARE_PLATFORMS);
        shareDialogUtils
                .setTitleText("分享到")
                .setTitleColor(mContext.getResources().getColor(R.color.color999999))
                .setShareClickCallback(new ShareClickCallback() {
                    @Override
                    public void onClickShare(SHARE_MEDIA share_media) {
                        shareAction.setPlatform(share_media);
                        ShareOrAuthManager.getInstance().share(SetActivity.this, shareAction);
                    }
                })
                .showShare();

    }

    /**
     * The logout request is sent only after the right button is pressed; completion comes back
     * through logoutCallback.
     */
    private void logout() {
        CommonTipDialog.create(mContext)
                .setMessage("你确定退出吗？")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int position) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_262626)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int position) {
                        dialog.dismiss();
                        if (getPresenter() != null) {
                            getPresenter().logout();
                        }

                    }
                })
                .show(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        sil_item1.setOnClickListener(this);
        sil_item2.setOnClickListener(this);
        sil_item3.setOnClickListener(this);
        sil_item4.setOnClickListener(this);
        sil_item5.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, R.string.my_set);
        // If measuring the cache fails, only the stack trace is printed; the item keeps its layout
        // text and totalCacheSize keeps its old value.
        try {
            totalCacheSize = CacheDataManager.getTotalCacheSize(this);
            sil_item5.setTvRight(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: show the toast, clear the token and user info, post an event with cmd 114, open
     * LoginActivity, then finish this screen.
     */
    @Override
    public void logoutCallback() {
        ToastUtils.show("退出成功");
        UserInfoManager.cleanToken();
        UserInfoManager.cleanUserInfo();
        EventBus.getDefault().post(new EventBusUtils.Events(  114));
        ActivityUtils.launchActivity(mContext, LoginActivity.class);
        finish();
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        if (event.cmd == 118) {
            logoutCallback();
        }
    }

    /**
     * 清除缓存，逻辑代码
     */
    private void delCacheLogical() {
        // Exact string match: only the text "0.0B" counts as empty. For example, "0.00B" or null
        // goes on to the dialog.
        if ("0.0B".equals(totalCacheSize)) {
            Tools.showToast("缓存已经空了~");
            return;
        }

        CommonTipDialog.create(SetActivity.this)
                .setTitle(R.string.tip)
                .setMessage(R.string.dialog_clear_cache)
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton(R.string.cancel, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int position) {
                        dialog.cancel();
                    }
                })
                .setRightButtonTextColor(R.color.color_FF5A5F)
                .setRightButton(R.string.confirm, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int posit) {
                        dialog.cancel();
                        // Skips clearing if the activity is already finishing; mContext is cast to
                        // Activity for that check.
                        if (mContext != null && ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        // Clears the web cache, then all cache, then re-reads the size so both the
                        // label and totalCacheSize reflect the result. If the size now reads
                        // "0.0B", the next tap stops at the empty check.
                        CacheDataManager.clearWebCache(mContext);
                        CacheDataManager.clearAllCache(mContext);
                        try {
                            totalCacheSize = CacheDataManager.getTotalCacheSize(mContext);
                            sil_item5.setTvRight(totalCacheSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show("清理完成");
                    }
                }).show(SetActivity.this);
    }
}
