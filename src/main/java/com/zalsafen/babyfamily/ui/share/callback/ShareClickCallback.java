/*
 * Callback that reports which SHARE_MEDIA platform the user tapped.
 */
package com.zalsafen.babyfamily.ui.share.callback;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareClickCallback {
    void onClickShare(SHARE_MEDIA platform);
}
