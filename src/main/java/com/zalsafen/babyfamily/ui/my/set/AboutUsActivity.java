package com.zalsafen.babyfamily.ui.my.set;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.widget.SetItemLayout;
import com.lib.utils.device.PackageUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.UpgradeInfoBean;
import com.zalsafen.babyfamily.ui.my.set.logic.AboutUsPresenter;
import com.zalsafen.babyfamily.ui.my.set.logic.IAboutUsContract;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import ent.oneweone.cn.update.UpdateTools;

import io.reactivex.functions.Consumer;

@Presenter(AboutUsPresenter.class)
public class AboutUsActivity extends BaseActivity<IAboutUsContract.IPresenter> implements IAboutUsContract.IView {

    @BindView(R.id.sil_item1)
    SetItemLayout sil_item1;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;//当前版本
    @BindView(R.id.tv_clause)
    TextView tv_clause;//本条款
    @BindView(R.id.tv_exemption_information)
    TextView tv_exemption_information;//免除信息
    /**
     * Privacy-policy URL from getAgreementCallback; it stays null until that callback gets a
     * non-null response, so the clause link does nothing before then.
     */
    private String privacy_policy;
    private String copyright;
    /**
     * Upgrade info from updateInfoCallback. Null means no update is known, and updateVersion
     * treats that as already up to date; a later callback with null clears it again.
     */
    private UpgradeInfoBean bean;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickDispatch(View view) {
        // Handles the clicks registered in initListener. Both link cases skip opening the page
        // while their URL is null or empty, and they pass an empty title to HtmlAct.
        switch (view.getId()) {
            case R.id.sil_item1:
                updateVersion();
                break;
            case R.id.tv_clause:
                if (!TextUtils.isEmpty(privacy_policy)) {
                    HtmlAct.show(mContext, "", privacy_policy);
                }
                break;
            case R.id.tv_exemption_information:
                if (!TextUtils.isEmpty(copyright)) {
                    HtmlAct.show(mContext, "", copyright);
                }
                break;
        }
    }

    /**
     * Chooses by whether upgrade info has arrived. With none, it shows a toast saying the app is
     * already the latest version and asks for nothing. Otherwise it requests storage permission
     * and starts the update only if the permission is granted.
     */
    private void updateVersion() {
        if (bean == null) {
            ToastUtils.show("当前已经是最新版本了~");
        } else {
            // RxPermissions is built on an Activity, so mContext is cast; the consumer receives
            // the single grant result.
            RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
            rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                 UpdateTools.tryUpdate(mContext, true);
                            } else {
                                showToast("权限拒绝", true);
                            }
                        }
                    });
        }
    }

    /**
     * Two-button prompt. The left button only dismisses; the right one dismisses and then calls
     * UpdateTools.tryUpdate with the same arguments as the permission-granted path, without
     * requesting storage permission first.
     */
    private void showDialog() {

        CommonTipDialog.create(mContext)
                .setMessage("发现新版本，立即更新")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int position) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("更新", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int position) {
                        dialog.dismiss();
                        UpdateTools.tryUpdate(mContext, true);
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
        tv_clause.setOnClickListener(this);
        tv_exemption_information.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // Fills the title bar and shows the version name after "v", then fires both presenter
        // requests. Their results arrive later through getAgreementCallback and
        // updateInfoCallback; without a presenter neither request is made.
        setupNavigationView(true).initBaseNavigation(this, R.string.set_about_us);
        tv_current_version.setText("当前版本 v" + PackageUtils.getVersionName(mContext));
        if (getPresenter() != null) {
            getPresenter().getAgreement();
            getPresenter().updateInfo();
        }
    }

    @Override
    public void updateInfoCallback(UpgradeInfoBean bean) {
        this.bean = bean;
    }

    @Override
    public void getAgreementCallback(AuthAgreementResp resp) {
        // A null response leaves both URLs as they were, so the links keep their previous
        // behaviour.
        if (resp == null) {
            return;
        }
        privacy_policy = resp.getPrivacy_policy();
        copyright = resp.getCopyright();
    }
}
