// Stand-in for CustomPopWindow as used with PictureSelector's dialogs (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup that a touch outside dismisses. Built with PopupWindowBuilder.
 */
public class CustomPopWindow extends PopupWindow {

    private CustomPopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public static class PopupWindowBuilder {
        private View mView;
        private int mWidth;
        private int mHeight;

        /**
         * The context is not needed: the popup takes its context from the content view.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mView, mWidth, mHeight);
        }
    }
}
