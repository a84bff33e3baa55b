/*
 * Shows account settings: entries for changing the phone number and the login password, plus three
 * third-party rows for QQ, WeChat and Weibo that show bound or unbound. setViewsValue asks the
 * presenter for account info, and getInfoCallback stores it and updates the row labels. Click
 * handling reads that stored state to decide whether a tap unbinds, after a confirmation dialog,
 * or starts an authorisation through ShareOrAuthManager. Authorisation results come back through
 * mLoginListener, which forwards the returned credentials to the presenter. Successful bind or
 * unbind callbacks fetch the info again so the labels refresh.
 */
package com.zalsafen.babyfamily.ui.my.set;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.SetItemLayout;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.AccountInfoResp;
import com.zalsafen.babyfamily.ui.my.set.logic.AccountInfoPresenter;
import com.zalsafen.babyfamily.ui.my.set.logic.IAccountInfoContract;
import com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.ModifyLoginPasswordActivity;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.ModifyPhone1Activity;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@Presenter(AccountInfoPresenter.class)
public class AccountInfoActivity extends BaseActivity<IAccountInfoContract.IPresenter> implements IAccountInfoContract.IView {
    @BindView(R.id.sil_item1)
    SetItemLayout sil_item1;
    @BindView(R.id.sil_item2)
    SetItemLayout sil_item2;
    @BindView(R.id.sil_item3)
    SetItemLayout sil_item3;
    @BindView(R.id.sil_item4)
    SetItemLayout sil_item4;
    @BindView(R.id.sil_item5)
    SetItemLayout sil_item5;
    /**
     * Last account info from getInfoCallback. While it is null, every binding-row tap goes to the
     * bind path rather than unbinding.
     */
    private AccountInfoResp accountInfoResp;
    /**
     * Set to true in onDestroy. mLoginListener checks it so that an authorisation finishing after
     * the screen is gone sends nothing to the presenter.
     */
    private Boolean mIsDestory = false;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickDispatch(View view) {
        // Type codes sent to the presenter are "3" for QQ, "1" for WeChat and "2" for Weibo. The
        // bind path in mLoginListener uses the same "3" and "2" for QQ and Weibo.
        switch (view.getId()) {
            case R.id.sil_item1:
                ActivityUtils.launchActivity(mContext, ModifyPhone1Activity.class);
                break;
            case R.id.sil_item2:
                ActivityUtils.launchActivity(mContext, ModifyLoginPasswordActivity.class);
                break;
            case R.id.sil_item3:
                if (accountInfoResp != null && accountInfoResp.getIs_qq()) {
                    unBindThird("3");
                } else {
                    bindQQ();
                }
                break;
            case R.id.sil_item4:
                if (accountInfoResp != null && accountInfoResp.getIs_wechat()) {
                    unBindThird("1");
                } else {
                    bindWX();
                }
                break;
            case R.id.sil_item5:
                if (accountInfoResp != null && accountInfoResp.getIs_Weibo()) {
                    unBindThird("2");
                } else {
                    bindSina();
                }
                break;
        }
    }

    /**
     * Only the right button calls the presenter, with the type code chosen in onClickDispatch. The
     * result arrives in unbindThirdCallback.
     */
    private void unBindThird(final String type) {
        CommonTipDialog.create(mContext)
                .setMessage("你将要取消绑定？")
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
                            getPresenter().unbindThird(type);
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
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, R.string.set_account_info);
        // The result arrives in getInfoCallback, which fills the three binding labels.
        getPresenter().getInfo();
    }

    /**
     * Shared by all three bind calls. onStart opens the loading dialog, and onError and onCancel
     * close it. onComplete closes it too, except after destruction, when it returns before hiding
     * it.
     */
    private UMAuthListener mLoginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 绑定完成前退出Activity的话，不再进行绑定操作
            synchronized (mIsDestory) {
                if (mIsDestory) {
                    return;
                }

                // Logs every returned key and value before choosing the bind call.
                for (String key : map.keySet()) {
                    LogUtils.e(key + "=" + map.get(key));
                }
                // WeChat is bound with the "code" entry alone. QQ and Weibo send the "uid" and
                // "accessToken" entries with type code "3" or "2". Any other platform sends
                // nothing.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    getPresenter().bindWX(map.get("code"));
                } else if (share_media == SHARE_MEDIA.QQ) {
                    getPresenter().bindQQorSINA("3", map.get("uid"), map.get("accessToken"));
                } else if (share_media == SHARE_MEDIA.SINA) {
                    getPresenter().bindQQorSINA("2", map.get("uid"), map.get("accessToken"));
                }
                hideLoadingDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideLoadingDialog();
            // The failure toast appears only when a throwable is supplied; a null throwable just
            // closes the loading dialog.
            if (throwable != null) {
                ToastUtils.show("授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoadingDialog();
        }
    };

    private void bindSina() {
        ShareOrAuthManager.getInstance().auth(AccountInfoActivity.this, SHARE_MEDIA.SINA, mLoginListener);
    }

    private void bindQQ() {
        ShareOrAuthManager.getInstance().auth(AccountInfoActivity.this, SHARE_MEDIA.QQ, mLoginListener);
    }

    private void bindWX() {
        ShareOrAuthManager.getInstance().auth(AccountInfoActivity.this, SHARE_MEDIA.WEIXIN, mLoginListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
    }

    /**
     * Reloading account info after a successful bind updates both the labels and the stored state
     * that the next click reads.
     */
    @Override
    public void bindCallback() {
        ToastUtils.show("绑定成功");
        getPresenter().getInfo();
    }

    @Override
    public void unbindThirdCallback() {
        ToastUtils.show("取消绑定成功");
        getPresenter().getInfo();
    }

    /**
     * A null response keeps the previous stored state and labels.
     */
    @Override
    public void getInfoCallback(AccountInfoResp resp) {
        if (resp == null) {
            return;
        }
        accountInfoResp = resp;
        // Each label is "已绑定" when its flag is true and "未绑定" otherwise.
        sil_item3.setTvRight(accountInfoResp.getIs_qq() ? "已绑定" : "未绑定");
        sil_item4.setTvRight(accountInfoResp.getIs_wechat() ? "已绑定" : "未绑定");
        sil_item5.setTvRight(accountInfoResp.getIs_Weibo() ? "已绑定" : "未绑定");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to ShareOrAuthManager along with the superclass handling.
        ShareOrAuthManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        // Closes this screen when an event with cmd 119 is posted; other events are ignored here.
        if (event.cmd == 119) {
            finish();
        }
    }
}
