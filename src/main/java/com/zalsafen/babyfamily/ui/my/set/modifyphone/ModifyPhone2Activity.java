/*
 * Confirms a new phone number with an SMS code and submits the change. The number comes from the
 * previous screen's extras and is shown. The code button asks the presenter to send a code to it,
 * and a successful send starts a countdown on that button through VerifyCodeUtils. Submit checks
 * the enabled flag, the number format and a non-empty code, closes the keyboard and calls the
 * presenter. On success two EventBus events are posted and the screen closes. onDestroy cancels
 * any countdown still running.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.IModifyPhoneContract;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.ModifyPhonePresenter;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.timer.VerifyCodeUtils;

import org.greenrobot.eventbus.EventBus;

@Presenter(ModifyPhonePresenter.class)
public class ModifyPhone2Activity extends BaseActivity<IModifyPhoneContract.IPresenter> implements IModifyPhoneContract.IView {

    @BindView(R.id.phone_number_tv)
    TextView mPhoneNumberTv;
    @BindView(R.id.input_verify_code_et)
    EditText mInputVerifyCodeEt;
    @BindView(R.id.get_verify_code_btn)
    Button   mGetVerifyCodeBtn;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * Created with the activity and used for every countdown; cancelCounter in onDestroy ends
     * whichever one is running.
     */
    private VerifyCodeUtils mVerifyCodeUtils = new VerifyCodeUtils();
    private String          phoneNumber;

    /**
     * Enables submit while the code field holds text and disables it when it is emptied.
     */
    private TextWatcher     mTextWatcher    = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState(!TextUtils.isEmpty(mInputVerifyCodeEt.getText()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_modify_phone2;
    }

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
        case R.id.get_verify_code_btn:
            getVerifyCode();
            break;
        case R.id.submit_tv:
            changePhone();
            break;
        }
    }

    private void changePhone() {
        // The enabled flag mirrors a non-empty code field, so a click on a disabled button does
        // nothing.
        if (! mSubmitTv.isEnabled()){
            return;
        }
        // The number is checked again here because it comes from extras rather than from this
        // screen's input.
        if (! CheckUtils.checkPhomeNumberFormat(phoneNumber)){
            ToastUtils.show(R.string.toast_check_phone_number_fail);
            return;
        }
        String verifyCode = mInputVerifyCodeEt.getText().toString();
        // Only emptiness is checked here; the code itself is judged by the presenter call.
        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.show(R.string.toast_check_verify_code_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputVerifyCodeEt, mContext);
        getPresenter().changePhone(phoneNumber, verifyCode);
    }

    private void getVerifyCode() {
        // Locks on the button object, so two threads cannot run the check and the request at the
        // same time.
        synchronized (mGetVerifyCodeBtn) {
            if (! CheckUtils.checkPhomeNumberFormat(phoneNumber)){
                ToastUtils.show(R.string.toast_check_phone_number_fail);
                return;
            }

            // Focus moves to the code field and the keyboard opens before the request, so the code
            // can be typed as soon as it arrives.
            mInputVerifyCodeEt.requestFocus();
            KeyboardUtils.showIMM(mContext);
            getPresenter().loadVerifyCode(phoneNumber);
        }
    }

    @Override
    public void init() {
        // Appending an empty string turns the serializable extra into a String, so a missing value
        // becomes the text "null" rather than a null reference.
        phoneNumber = getIntent().getExtras().getSerializable("key_bean") + "";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        mGetVerifyCodeBtn.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
        mInputVerifyCodeEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "");
        mPhoneNumberTv.setText(phoneNumber);
    }
    private void updateButtonState(boolean enabled){
        mSubmitTv.setEnabled(enabled);
        if (enabled){
            mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
        }else{
            mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown started in loadVerifyCodeCallback.
        mVerifyCodeUtils.cancelCounter();
    }

    @Override
    public void loadVerifyCodeCallback(boolean success) {
        // A failed send starts no countdown, so the button stays ready for another try.
        if (success){
            // The button, the label resource and the numbers are passed to VerifyCodeUtils as they
            // stand.
            mVerifyCodeUtils.startCounter(mGetVerifyCodeBtn, 0, R.string.get_verify_code, 0, 60L);
        }
    }

    @Override
    public void changePhoneCallback() {
        // Both events go to the default EventBus before the screen closes; subscribers outside
        // this class decide what the two codes mean.
        EventBus.getDefault().post(new EventBusUtils.Events<>(119));
        EventBus.getDefault().post(new EventBusUtils.Events<>(118));
        finish();
    }
}
