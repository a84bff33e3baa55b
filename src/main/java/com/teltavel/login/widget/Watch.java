/*
 * Links a RegistersCommonLayout's code input to a button: of wraps the layout, and beginWatch sets
 * the button's state once from the current text, then again after every edit.
 */
package com.teltavel.login.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Enables a confirm button only while the watched code input holds text.
 */
public class Watch {

    private final RegistersCommonLayout mLayout;

    private Watch(RegistersCommonLayout layout) {
        mLayout = layout;
    }

    public static Watch of(RegistersCommonLayout layout) {
        return new Watch(layout);
    }

    public void beginWatch(final TextView confirmView) {
        // Set once here because the listener below runs only when the text changes.
        confirmView.setEnabled(mLayout.mEditTv.getText().toString().trim().length() > 0);
        // Each call to beginWatch adds another listener to the same input.
        mLayout.mEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so text of spaces only keeps the button disabled.
                confirmView.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }
}
