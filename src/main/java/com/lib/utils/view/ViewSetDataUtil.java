package com.lib.utils.view;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Null-safe filling of views from bean values.
 */
public class ViewSetDataUtil {

    /**
     * A null text shows as empty.
     */
    public static void setTextViewData(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * Loads a URL or a local file path with Glide; an empty value leaves the view as it is.
     */
    public static void setImageViewData(ImageView imageView, String urlOrPath) {
        if (imageView == null || TextUtils.isEmpty(urlOrPath)) {
            return;
        }
        Glide.with(imageView.getContext()).load(urlOrPath).into(imageView);
    }
}
