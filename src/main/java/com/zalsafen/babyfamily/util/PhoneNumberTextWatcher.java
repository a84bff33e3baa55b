/*
 * Reformats an EditText's digits into space-separated groups of 3, 4 and the rest, rewriting the
 * whole text after each change. The constructor replaces the EditText's key listener so that a
 * delete key press skips the next reformat. The caller must still register the instance as a text
 * watcher, since the constructor does not.
 */
package com.zalsafen.babyfamily.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class PhoneNumberTextWatcher implements TextWatcher {
    private EditText editText;

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of DEL sets the flag; returning false lets the deletion proceed
                // normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    mDelte = true;
                }
                return false;
            }
        });
    }

    /**
     * Set by the key listener and cleared by the next afterTextChanged call.
     */
    private boolean mDelte;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipping one reformat after a delete lets "138 " shrink to "138"; reformatting would add
        // the space right back.
        if (mDelte) {
            mDelte = false;
            return;
        }
        // Spaces are stripped and the digits regrouped: "1381234" gives s1 "138", s2 "1234", s3
        // "", which produces "138 1234 ".
        String phone = s.toString().replace(" ", "");
        String s1 = "", s2 = "", s3 = "";
        if (phone.length() >= 3) {
            s1 = phone.substring(0, 3);
        } else if (phone.length() < 3) {
            s1 = phone.substring(0, phone.length());
        }

        if (phone.length() >= 7) {
            s2 = phone.substring(3, 7);
            s3 = phone.substring(7, phone.length());
        } else if (phone.length() > 3 && phone.length() < 7) {
            s2 = phone.substring(3, phone.length());
        }

        StringBuilder sb = new StringBuilder();
        if (s1.length() > 0) {
            sb.append(s1);
            // A space is added only after a full group, so the next digit starts a new group.
            if (s1.length() == 3) {
                sb.append(" ");
            }
        }
        if (s2.length() > 0) {
            sb.append(s2);
            if (s2.length() == 4) {
                sb.append(" ");
            }
        }
        if (s3.length() > 0) {
            sb.append(s3);
        }
        // Removing the watcher first stops setText from calling afterTextChanged again on this
        // same instance.
        editText.removeTextChangedListener(this);
        editText.setText(sb.toString());
        // The cursor always moves to the end, even after an edit in the middle.
        editText.setSelection(editText.getText().toString().length());
        editText.addTextChangedListener(this);
    }
}
