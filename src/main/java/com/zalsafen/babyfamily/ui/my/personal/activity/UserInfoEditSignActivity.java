/*
 * Edits a personal signature and hands the trimmed text back to the caller. show launches the
 * screen for a result with the current signature, and init stores it in mSign. setViewsValue fills
 * the input and installs InputUtil.emojiFilter. The watcher caps the text at MAX_LENGTH and keeps
 * the counter label textLength in step. Save trims the text, rejects an empty result and asks the
 * presenter to save, and saveSignCallback then returns RESULT_OK, posts EventBus code 116 and
 * finishes.
 */
package com.zalsafen.babyfamily.ui.my.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.input.InputUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.personal.contract.IUserInfoEditSignContract;
import com.zalsafen.babyfamily.ui.my.personal.presenter.UserInfoEditSignPresenter;
import com.zalsafen.babyfamily.util.StatusBarUtils;
import com.zalsafen.babyfamily.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个性签名
 */
@Presenter(value = UserInfoEditSignPresenter.class)
public class UserInfoEditSignActivity extends BaseActivity<IUserInfoEditSignContract.IPresenter> implements IUserInfoEditSignContract.IView {

    public static final String EXTRA_SIGN = "sign";
    /**
     * One more than the nickname screen's code, so onActivityResult can tell the two edits apart.
     */
    public static final int REQUEST_CODE_EDIT_SIGN = 0x7c;
    private EditText mInputEt;

    private TextView mNavRightBtn;
    /**
     * Sets both the deletion cap and the denominator shown in the counter label.
     */
    private int MAX_LENGTH = 50;
    private TextView textLength;
    private String mSign;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_edit_sign;
    }

    @Override
    public void onClickDispatch(View v) {
        if (v.getId() == R.id.txt_right_btn) {
            // Trimming first means input made only of whitespace counts as empty and is rejected.
            // The second trim in the call below changes nothing.
            String content = mInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }

            if (null != getPresenter()) {
                getPresenter().saveSign(content.trim());
            }
        }
    }

    @Override
    public void init() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        if (null != getIntent() && null != getIntent().getExtras()) {
            mSign = getIntent().getExtras().getString(EXTRA_SIGN);
        }
    }

    @Override
    public void initView() {
        setupNavigationView(false).initBaseNavigation(this, R.string.personal_edit_sign);
        mInputEt = findViewById(R.id.input_et);
        mNavRightBtn = findViewById(R.id.txt_right_btn);
        mNavRightBtn.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5A5F));
        textLength = findViewById(R.id.tv_length);
    }

    @Override
    public void initListener() {
        mNavRightBtn.setOnClickListener(this);
        mInputEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // If 60 chars are pasted, this branch shows 50/50 and deletes chars 50 to 60. The
                // delete fires the watcher again with 50 chars, and the else branch writes 50/50
                // once more.
                if (!TextUtils.isEmpty(s) && s.length() > MAX_LENGTH) {
                    textLength.setText(MAX_LENGTH + "/" + MAX_LENGTH);
                    s.delete(MAX_LENGTH, s.length());
                    ToastUtils.show("输入内容请控制在50字范围内");
                } else {
                    // Shows the current count, such as 12/50 for a 12-char signature.
                    textLength.setText(s.toString().length() + "/" + MAX_LENGTH);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        mNavRightBtn.setText(R.string.save);

        // mSign stays null when init found no extras.
        mInputEt.setText(mSign);
        mInputEt.setSelection(mInputEt.getText().length());
        mInputEt.setFilters(new InputFilter[]{InputUtil.emojiFilter});
    }

    @Override
    public void saveSignCallback() {
        //没问题返回
        Intent intent = new Intent();
        // Trimmed again so the returned value matches what was passed to saveSign.
        intent.putExtra(EXTRA_SIGN, mInputEt.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);

        // 个人中心更新下数据
        // 保存成功通知页面
        EventBus.getDefault().post(new EventBusUtils.Events<>(116));
        Toast.makeText(mContext, R.string.toast_save_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Packs the current signature under EXTRA_SIGN for init to read.
     */
    public static void show(Activity activity, String sign) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SIGN, sign);
        ActivityUtils.launchActivityForResult(activity, UserInfoEditSignActivity.class, REQUEST_CODE_EDIT_SIGN, bundle);
    }
}
