package com.lib.baseui.util;

import android.content.Context;

/**
 * Native side of the calls an H5 page makes through the "android" JavaScript bridge. The pages
 * that use a call override it (with @JavascriptInterface); by default the calls do nothing.
 */
public class HtmlJumps {

    protected Context mContext;

    public HtmlJumps(Context context) {
        mContext = context;
    }

    /** the page asks for a picture to upload */
    public void choosePic() {
    }

    /** the page submits the feedback form */
    public void submitFeedback(String content, String photo, String mobile) {
    }
}
