/*
 * Screen with a single text field for entering a custom relation name. The clear button's
 * visibility follows the trimmed text: it is hidden when the text is empty or only whitespace, and
 * shown otherwise. The navigation bar's right button posts an event with cmd 128 carrying the
 * trimmed text when it is not empty, and then always closes the screen. Blank input therefore just
 * returns without posting anything.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义关系
 */
public class BabyRelationCustomActivity extends BaseActivity {
    public EditText mInputEt;
    public ImageButton mClearInputBtn;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_relation_custom_func_layout;
    }

    @Override
    public void initView() {
        mInputEt = findViewById(R.id.input_et);
        mClearInputBtn = findViewById(R.id.clear_input_btn);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input such as "  " counts as empty and hides the clear
                // button.
                final String searchString = mInputEt.getText().toString().trim();
                mClearInputBtn.setVisibility(TextUtils.isEmpty(searchString) ? View.GONE : View.VISIBLE);
            }
        });

        mClearInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear button again.
                mInputEt.setText("");
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "自定义亲关系").setText(R.id.txt_right_btn, "确定")
                .setTextColor(R.id.txt_right_btn, ContextCompat.getColor(mContext, R.color.color_FF5A5F)).setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String relation = mInputEt.getText().toString().trim();
                // Whitespace-only input is trimmed to empty, so no event is posted for it.
                if (!TextUtils.isEmpty(relation)) {
                    // BabyRelationActivity listens for cmd 128 and closes when it arrives, so both
                    // screens close.
                    EventBus.getDefault().post(new EventBusUtils.Events(128).setKey(relation));
                }
                // This runs whether or not an event was posted, so the screen always closes on
                // confirm.
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * 重写这个方法 用于忽略父类click处理事件
     *
     * @param v
     */
    @Override
    public void onClickDispatch(View v) {

    }
}
