package com.lib.utils.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.lib.common.host.HostHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框过滤规则：
 * 不让输入回车
 * 不让输入表情
 */
public class EditTextEnterFilter implements InputFilter {

    // 表情过滤
    Pattern emoji =
            Pattern
                    .compile(
                            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * The returned text replaces dest between dstart and dend.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Any input containing a newline matches here.
        if (source.toString().contains("\n")) {
            Toast.makeText(HostHelper.getInstance().getAppContext(), "不能输入回车", Toast.LENGTH_SHORT).show();
            // Returning the very range being replaced leaves the field unchanged, so the whole
            // insertion is discarded.
            return dest.subSequence(dstart, dend);
        }

        Matcher emojiMatcher = emoji.matcher(source);

        if (emojiMatcher.find()) {
            Toast.makeText(HostHelper.getInstance().getAppContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
            // An empty result drops the insertion, and any selected text it was replacing is
            // removed as well.
            return "";
        }

        // The dest prefix is always empty here, so this returns source as a plain String, which
        // drops its spans.
        return dest.subSequence(dstart, dstart) + source.toString();
    }
}
