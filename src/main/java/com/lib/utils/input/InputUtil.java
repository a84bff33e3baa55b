package com.lib.utils.input;

import android.text.InputFilter;

public class InputUtil {

    /**
     * Rejects emoji (and a typed newline) in an input field.
     */
    public static InputFilter emojiFilter = new EditTextEnterFilter();
}
