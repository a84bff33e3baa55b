/*
 * Builds a horizontal row in code: a number-only input taking the spare width and a text button to
 * its right. start drives one CountDownTimer kept in mTimer; each call cancels a running one
 * first, and detaching from the window cancels it as well.
 */
package com.teltavel.login.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SMS code row: the code input and the "get code" button, which counts down 60 s once a code has
 * been sent.
 */
public class RegistersCommonLayout extends LinearLayout {

    /**
     * 60,000 ms, shown as 60 in the first label.
     */
    private static final long COUNTDOWN = 60000;

    public EditText mEditTv;
    public TextView mTvCode;
    private CountDownTimer mTimer;

    public RegistersCommonLayout(Context context) {
        this(context, null);
    }

    public RegistersCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEditTv = new EditText(context);
        mEditTv.setHint("请输入验证码");
        mEditTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps typed input at 6 characters.
        mEditTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEditTv.setBackground(null);
        mEditTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the input whatever width the button leaves.
        addView(mEditTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTvCode = new TextView(context);
        mTvCode.setText("获取验证码");
        mTvCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvCode.setGravity(Gravity.CENTER);
        // 10 dp in pixels: density 2 gives 20 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTvCode.setPadding(padding, padding, padding, padding);
        addView(mTvCode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * true starts the countdown (the button is disabled until it ends), false stops it and
     * enables the button again.
     */
    public void start(boolean start) {
        // Cancelled first so two timers never update the label together.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (!start) {
            mTvCode.setEnabled(true);
            mTvCode.setText("重新获取");
            return;
        }
        mTvCode.setEnabled(false);
        // The label is set before the timer runs so the button never shows its old text.
        mTvCode.setText(COUNTDOWN / 1000 + "s后重新获取");
        mTimer = new CountDownTimer(COUNTDOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,990 ms left shows 60 and 1,200 ms shows 2.
                mTvCode.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared so a later start or detach does not cancel a timer that has already
                // finished.
                mTimer = null;
                mTvCode.setEnabled(true);
                mTvCode.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
