package com.zalsafen.babyfamily.util.timer;

import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.widget.Button;

/**
 * The "get verification code" countdown: the button is disabled and shows the seconds left, then
 * is enabled again with finishText. A background of 0 leaves the button's background as it is.
 */
public class VerifyCodeUtils {
    private CountDownTimer mTimer;

    public void startCounter(final Button button, @DrawableRes int countingBg, @StringRes final int finishText,
                             @DrawableRes final int finishBg, long seconds) {
        cancelCounter();
        button.setEnabled(false);
        if (countingBg != 0) {
            button.setBackgroundResource(countingBg);
        }
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(finishText);
                if (finishBg != 0) {
                    button.setBackgroundResource(finishBg);
                }
            }
        };
        mTimer.start();
    }

    /**
     * Stops a running countdown and gives the button back its finish state.
     */
    public void cancelCounter() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
            mTimer = null;
        }
    }
}
