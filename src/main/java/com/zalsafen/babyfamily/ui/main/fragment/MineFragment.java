/*
 * Shows the "mine" tab: the user's avatar, name and profile line, plus rows leading to personal
 * info, add baby, baby coins, feedback and settings. initView sizes a spacer to the status bar
 * height, initListener routes every clickable row to onClickDispatch, and setViewsValue asks
 * MinePresenter for user info when logged in. The presenter answers through loadUserInfoCallback,
 * which saves and displays the bean; EventBus commands 113, 114 and 116 rerun setViewsValue to
 * reload it.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.CommonMyItemLayout;
import com.lib.common.widget.CommonTitleLayout;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.babyfamily.ui.baby.growth.activity.AddBabyActivity;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.contract.IMineContract;
import com.zalsafen.babyfamily.ui.main.presenter.MinePresenter;
import com.zalsafen.babyfamily.ui.my.coins.MyBabyCoinsActivity;
import com.zalsafen.babyfamily.ui.my.feedback.SuggestActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.PersonalInfoActivity;
import com.zalsafen.babyfamily.ui.my.set.SetActivity;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The annotation names the presenter class that getPresenter() returns through the base fragment.
 */
@Presenter(MinePresenter.class)
public class MineFragment extends BaseFragment<IMineContract.IPresenter> implements
        IMineContract.IView {

    @BindView(R.id.ctl_title)
    CommonTitleLayout ctl_title;//标题栏

    @BindView(R.id.civ_head)
    CircleImageView civ_head;//头像

    @BindView(R.id.tv_name)
    TextView tv_name;//用户名称

    @BindView(R.id.tv_age)
    TextView tv_age;//与宝宝月龄

    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.cml_add_baby)
    CommonMyItemLayout cml_add_baby;
    @BindView(R.id.cml_baby_coins)
    CommonMyItemLayout cml_baby_coins;
    @BindView(R.id.cml_feedback)
    CommonMyItemLayout cml_feedback;
    @BindView(R.id.cml_set)
    CommonMyItemLayout cml_set;

    /**
     * Last user bean received from the presenter; only written in loadUserInfoCallback.
     */
    private UserInfoBean bean;


    @Override
    public int getContentViewRsId() {
        return R.layout.tab_fragment_mine;
    }



    @Override
    public void onClickDispatch(View v) {
        // Any tap while logged out opens LoginActivity instead of the target, whichever row was
        // tapped.
        if (!CheckUtils.hasLogin()) {
            ActivityUtils.launchActivity(mContext, LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_personal:
                ActivityUtils.launchActivity(mContext, PersonalInfoActivity.class);
                break;
            case R.id.cml_add_baby:
                ActivityUtils.launchActivity(mContext, AddBabyActivity.class);
                break;
            case R.id.cml_baby_coins:
                ActivityUtils.launchActivity(mContext, MyBabyCoinsActivity.class);
                break;
            case R.id.cml_feedback:
                ActivityUtils.launchActivity(mContext, SuggestActivity.class);
                break;
            case R.id.cml_set:
                ActivityUtils.launchActivity(mContext, SetActivity.class);
                break;
            // iv_right is the title bar's right-hand icon wired in initListener; it opens the same
            // settings screen as cml_set.
            case R.id.iv_right:
                ActivityUtils.launchActivity(mContext, SetActivity.class);
                break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        initStatusBarView();
    }

    @Override
    public void initListener() {
        llPersonal.setOnClickListener(this);
        cml_add_baby.setOnClickListener(this);
        cml_baby_coins.setOnClickListener(this);
        cml_feedback.setOnClickListener(this);
        cml_set.setOnClickListener(this);
        // The title bar icon is reached through the layout's iv_right field rather than a bound
        // view.
        ctl_title.iv_right.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setViewsValue() {
        // Without login no request is made, so the header keeps whatever it showed before.
        if (CheckUtils.hasLogin()) {
            getPresenter().loadUserInfo();
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBarView() {
        // Sets the spacer height to the device status bar height so the content starts below the
        // status bar.
        ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        mStatusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void loadUserInfoCallback(UserInfoBean bean) {
        // A null bean leaves the cached field, the saved info and the views unchanged.
        if (bean != null) {
            this.bean = bean;

            // The bean is saved through UserInfoManager before the views are filled.
            UserInfoManager.saveUserInfo(bean);

            ViewSetDataUtil.setImageViewData(civ_head, bean.getAvatar());

            ViewSetDataUtil.setTextViewData(tv_name, bean.getNickname());

            // Empty or null profile text hides the age line instead of showing a blank row.
            if (TextUtils.isEmpty(bean.getPerfect_info())) {
                tv_age.setVisibility(View.GONE);
            } else {
                tv_age.setVisibility(View.VISIBLE);
                ViewSetDataUtil.setTextViewData(tv_age, bean.getPerfect_info());
            }
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // After the base class handles the event, codes 113, 114 and 116 trigger a reload and all
        // other codes are ignored.
        switch (event.cmd) {
            case 113:
            case 114:
            case 116:
                setViewsValue();
                break;
            default:
                break;
        }
    }

}
