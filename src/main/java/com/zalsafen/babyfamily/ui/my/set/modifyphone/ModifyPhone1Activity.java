/*
 * Takes the new phone number and passes it on to ModifyPhone2Activity. A TextWatcher enables the
 * submit button and swaps its background as soon as the field has text. On submit the format is
 * checked with CheckUtils; a bad number shows a toast and keeps the screen open, and a good one
 * opens the next screen and closes this one. No presenter is used here.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;

public class ModifyPhone1Activity extends BaseActivity {
    @BindView(R.id.input_phone_et)
    EditText mInputPhoneEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    private TextWatcher     mTextWatcher    = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the EditText itself; an empty field disables submit and a single character
            // enables it.
            updateButtonState(!TextUtils.isEmpty(mInputPhoneEt.getText()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_modify_phone1;
    }

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
        case R.id.submit_tv:
            // Submit is enabled for any non-empty text, so the format check below is what rejects
            // malformed numbers.
            String phone = mInputPhoneEt.getText().toString();
            if (! CheckUtils.checkPhomeNumberFormat(phone)){
                ToastUtils.show(R.string.toast_check_phone_number_fail);
                return;
            }
            // ModifyPhone2Activity reads the number from its extras under "key_bean", so this call
            // and that key must stay in step.
            ActivityUtils.launchActivity(mContext, ModifyPhone2Activity.class, phone);
            finish();
            break;
        }
    }

    @Override
    public void initListener() {
        mSubmitTv.setOnClickListener(this);
        mInputPhoneEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "");
    }
    /**
     * Keeps the enabled flag and the background in step: the selector drawable when enabled, the
     * grey one when disabled.
     */
    private void updateButtonState(boolean enabled){
        mSubmitTv.setEnabled(enabled);
        if (enabled){
            mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
        }else{
            mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }
}
