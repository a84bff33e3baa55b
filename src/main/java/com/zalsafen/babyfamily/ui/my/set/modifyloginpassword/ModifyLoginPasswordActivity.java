/*
 * Lets the user change the login password by typing the old password and the new one twice. Three
 * TextWatchers strip spaces from their fields as the user types and enable the submit button only
 * when all three fields are non-empty. Submit checks that the two new entries match, closes the
 * keyboard and hands the three strings to the presenter. Its success callback posts two EventBus
 * events and closes the screen.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyloginpassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.logic.IModifyLoginPasswordContract;
import com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.logic.ModifyLogingPasswordPresenter;
import com.zalsafen.babyfamily.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Presenter(ModifyLogingPasswordPresenter.class)
public class ModifyLoginPasswordActivity extends BaseActivity<IModifyLoginPasswordContract.IPresenter> implements
        IModifyLoginPasswordContract.IView{

    @BindView(R.id.input_confirm_password_et)
    EditText mInputConfirmPasswordEt;
    @BindView(R.id.input_new_password_et)
    EditText mInputNewPasswordEt;
    @BindView(R.id.input_old_password_et)
    EditText mInputOldPasswordEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * Each watcher passes its own field to setContent, so spaces are stripped from the field that
     * changed while the button state looks at all three.
     */
    private TextWatcher mTextWatcher0 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setContent(s,start,mInputOldPasswordEt);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setContent(s,start,mInputNewPasswordEt);
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setContent(s,start,mInputConfirmPasswordEt);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_modify_login_password;
    }
    @Override
    public void initListener() {
        mSubmitTv.setOnClickListener(this);
        mInputOldPasswordEt.addTextChangedListener(mTextWatcher0);
        mInputNewPasswordEt.addTextChangedListener(mTextWatcher1);
        mInputConfirmPasswordEt.addTextChangedListener(mTextWatcher2);
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this,"");
    }

    @Override
    public void onClickDispatch(View view) {
        int id = view.getId();
        if (id == R.id.submit_tv) {
            modifyPassword();
        }
    }

    /**
     * The enabled flag and the background change together, so the button looks disabled whenever
     * clicks are refused.
     */
    private void updateButtonState(boolean boo) {
        mSubmitTv.setEnabled(boo);
        if (boo) {
            mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
        } else {
            mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    /**
     * Only the new and confirm fields are compared, and the old password is sent as typed. The
     * keyboard is closed for the old and new fields before the check but for the confirm field
     * only once the check passes. A mismatch shows a toast and sends nothing.
     */
    private void modifyPassword() {
        // The button stays disabled until all three fields are non-empty, so this returns early
        // while any field is blank.
        if (!mSubmitTv.isEnabled()) {
            return;
        }
        String old_password = mInputOldPasswordEt.getText().toString();
        KeyboardUtils.closeKeybord(mInputOldPasswordEt,mContext);
        String password = mInputNewPasswordEt.getText().toString();
        KeyboardUtils.closeKeybord(mInputNewPasswordEt,mContext);
        String confirm_password = mInputConfirmPasswordEt.getText().toString();
        if(!password.equals(confirm_password)){
            ToastUtils.show(R.string.toast_check_password_is_consistent);
            return;
        }
        KeyboardUtils.closeKeybord(mInputConfirmPasswordEt,mContext);
        getPresenter().modifyPassword(old_password,password,confirm_password);
    }

    @Override
    public void modifyPasswordCallback() {
        // Two events are posted on the default bus before finish, so subscribers elsewhere learn
        // of the change even as this screen closes.
        EventBus.getDefault().post(new EventBusUtils.Events<>(119));
        EventBus.getDefault().post(new EventBusUtils.Events<>(118));
        finish();
    }

    private void setContent(CharSequence s, int start, EditText editText) {
        // Splitting on a space and joining the pieces removes every space: typing a space after
        // "ab" gives s = "ab " and start = 2, so the field becomes "ab" and the cursor goes back
        // to 2.
        if(null != s && s.toString().contains(" ")){    //如果有空格，替换掉
            String[] arr = s.toString().split(" ");
            String temp = "";
            for (int i = 0; i < arr.length; i++) {
                temp += arr[i];
            }
            // setText fires this field's watcher again, but the new text has no spaces, so the
            // second pass only recomputes the button state.
            editText.setText(temp);
            editText.setSelection(start);
        }
        //判断能否输入，改变按钮颜色
        updateButtonState(!TextUtils.isEmpty(mInputNewPasswordEt.getText())
                && !TextUtils.isEmpty(mInputConfirmPasswordEt.getText())
                && !TextUtils.isEmpty(mInputOldPasswordEt.getText())
        );
    }
}
