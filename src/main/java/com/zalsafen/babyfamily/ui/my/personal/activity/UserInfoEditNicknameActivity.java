/*
 * Lets the user edit a nickname passed in through the launch extras and hands the saved value back
 * to the caller. show starts the screen for a result. init reads the extra into mNickName, and
 * setViewsValue copies it into the input. While the user types, the text watcher strips spaces and
 * caps the length. Save sends the text to the presenter, and saveNicknameCallback is the view hook
 * for a successful save: it sets RESULT_OK with the edited text, posts an EventBus event and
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
import com.lib.utils.input.EditTextEnterFilter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.personal.contract.IUserInfoEditNicknameContract;
import com.zalsafen.babyfamily.ui.my.personal.presenter.UserInfoEditNicknamePresenter;
import com.zalsafen.babyfamily.util.StatusBarUtils;
import com.zalsafen.babyfamily.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Presenter(value = UserInfoEditNicknamePresenter.class)
public class UserInfoEditNicknameActivity extends BaseActivity<IUserInfoEditNicknameContract.IPresenter> implements IUserInfoEditNicknameContract.IView {
    public static final String EXTRA_NICKNAME = "nickname";
    /**
     * The caller receives this request code in onActivityResult. It differs from the signature
     * screen's code, so a caller that opens both can tell the results apart.
     */
    public static final int REQUEST_CODE_EDIT_NICKNAME = 0x7b;
    /**
     * Cap on nickname length, counted in Java chars (UTF-16 units) and enforced in
     * afterTextChanged.
     */
    private final int MAX_LENGTH = 15;
    public EditText mInputEt;

    public TextView mNavRightBtn;

    /**
     * Starts empty so the field has text even without extras. If the bundle lacks the key,
     * getString returns null and replaces it.
     */
    public String mNickName = "";

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.clear_input_btn: // 清空输入框
                mInputEt.setText("");
                break;
            case R.id.txt_right_btn: // 保存
                // The text is not trimmed here, because the watcher has already removed ASCII
                // spaces. Emptiness is the only case rejected.
                String content = mInputEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }

                // With no presenter bound, the tap does nothing and the screen stays open.
                if (null != getPresenter()) {
                    getPresenter().saveNickname(content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_user_info_edit_nickname;
    }

    @Override
    public void init() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Without a bundle, mNickName keeps its empty default.
        if (null != getIntent() && null != getIntent().getExtras()) {
            mNickName = getIntent().getExtras().getString(EXTRA_NICKNAME);
        }
    }

    @Override
    public void initView() {
        setupNavigationView().initBaseNavigation(this, R.string.personal_edit_nickname);
        mInputEt = findViewById(R.id.input_et);
        mNavRightBtn = findViewById(R.id.txt_right_btn);
        mNavRightBtn.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5A5F));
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
                // Removes every space by splitting on it and joining the pieces, so "a b c"
                // becomes "abc". The setText call fires this watcher again, but the new text has
                // no spaces, so it stops after one extra pass. The cursor is restored to start,
                // the offset where the edit began.
                if (s != null && s.toString().contains(" ")) {  // 去掉空格(在最前面或中间)
                    String[] str = s.toString().split(" ");
                    String str1 = "";

                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputEt.setText(str1);
                    mInputEt.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or null text needs no length check.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                // Drops the text past index 15. Typing a 16th char at the end gives delete(15, 16).
                if (s.length() > MAX_LENGTH) { // 不能超过15字
                    s.delete(MAX_LENGTH, s.length());
                    ToastUtils.show("昵称请控制在15字范围内");
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        mNavRightBtn.setText(R.string.save);

        // The initial text is set before the filter is installed, so the filter applies only to
        // later edits. The cursor is then placed at the end.
        mInputEt.setText(mNickName);
        mInputEt.setSelection(mInputEt.getText().length());
        mInputEt.setFilters(new InputFilter[]{new EditTextEnterFilter()});
    }

    private void updateNavRightBtnState(String content) {
        if (TextUtils.isEmpty(content)){
            mNavRightBtn.setTextColor(getResources().getColor(R.color.font_gray_2));
            mNavRightBtn.setEnabled(false);
        }else {
            mNavRightBtn.setTextColor(getResources().getColor(R.color.color_FB6B49));
            mNavRightBtn.setEnabled(true);
        }
    }

    /**
     * Packs the current nickname under EXTRA_NICKNAME, where init reads it back.
     */
    public static void show(Activity activity, String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NICKNAME, nickname);
        ActivityUtils.launchActivityForResult(activity, UserInfoEditNicknameActivity.class, REQUEST_CODE_EDIT_NICKNAME, bundle);
    }

    @Override
    public void saveNicknameCallback() {
        // 保存成功返回结果
        Intent intent = new Intent();
        // Returns the live input, which the watcher has already stripped of spaces and capped at
        // MAX_LENGTH.
        intent.putExtra(EXTRA_NICKNAME, mInputEt.getText().toString());
        setResult(Activity.RESULT_OK, intent);

        //数据更新通知
        EventBus.getDefault().post(new EventBusUtils.Events<>(116));

        Toast.makeText(mContext, R.string.toast_save_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}
