/*
 * First step of changing the phone number: shows the current number and leads on to the SMS check
 * in BindPhone2Activity. The number arrives in the intent under "key_string", is stored in the
 * phone field by setViewsValue, and is forwarded under the same key when the change button is
 * tapped. The presenter callbacks are left empty because this screen never calls the presenter.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.IModifyPhone0Contract;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.ModifyPhone0Presenter;

@Presenter(ModifyPhone0Presenter.class)
public class BindPhone1Activity extends BaseActivity<IModifyPhone0Contract.IPresenter> implements IModifyPhone0Contract.IView {
    /**
     * Current number taken from the intent; onClickDispatch forwards it to the next screen.
     */
    private String                      phone;


    @BindView(R.id.tv_change_number)
    TextView tv_change_number;

    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;



    @Override
    public int getContentViewRsId() {
        return R.layout.activity_bind_phone1;
    }

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
            case R.id.tv_change_number:{
                // With no number, the next screen is not opened, but this screen still closes.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(mContext, BindPhone2Activity.class);
                    intent.putExtra("key_string", phone);
                    ActivityUtils.launchActivity(mContext,intent);
                }
                // Runs on both branches, so this screen is never left on the back stack after the
                // tap.
                finish();
            }
            break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        tv_change_number.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(true).initBaseNavigation(this, "手机号");
        // Kept in a field so that the click handler can pass the same value on.
        phone = getIntent().getStringExtra("key_string");

        ViewSetDataUtil.setTextViewData(tv_phone_number,phone);
    }

    /**
     * Empty because this screen sends no requests to the presenter.
     */
    @Override
    public void getVerifyCodeCallback() {
    }

    @Override
    public void bindPhoneOldCallback() {
    }
}
