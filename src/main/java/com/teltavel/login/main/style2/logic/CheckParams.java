package com.teltavel.login.main.style2.logic;

import android.text.TextUtils;

import com.teltavel.login.util.Tools;

/**
 * Checks of login form input. Each check toasts its problem and returns true when the input fails.
 */
public class CheckParams {

    private final String code;

    private CheckParams(CheckParamsBuilder builder) {
        code = builder.code;
    }

    /**
     * The SMS code must be 4 to 6 digits.
     */
    public boolean verifyCodeCheck() {
        if (TextUtils.isEmpty(code)) {
            Tools.showToast("请输入验证码");
            return true;
        }
        if (!code.matches("[0-9]{4,6}")) {
            Tools.showToast("验证码格式不正确");
            return true;
        }
        return false;
    }

    public static class CheckParamsBuilder {
        private String code;

        public CheckParamsBuilder code(String code) {
            this.code = code;
            return this;
        }

        public CheckParams build() {
            return new CheckParams(this);
        }
    }
}
